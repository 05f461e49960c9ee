package app.dock

import commands.OverlayContainerCommandsDispatcher
import commands.PipCommandsBus
import events.LayoutController
import events.LayoutEventBus
import events.PipEventBus
import events.PlaybackEventBus
import commands.PipCommandsResolver
import org.koin.core.module.Module
import org.koin.dsl.module
import pip.layout.PipLayoutTracker
import playback.PlaybackEvents

/**
 * The Koin module of the dock: the picture-in-picture command bus and layout tracker, the
 * playback actions, and the overlay's layout, PiP and playback event buses.
 */
object DockDependencies {
    private val module: Module = module {
        single { PipCommandsBus() }
        single<PipCommandsResolver> { get<PipCommandsBus>() }
        single { PipLayoutTracker(get()) }
        single { PlaybackEvents() }
        single { LayoutEventBus() }
        single { LayoutController(get()) }
        single<OverlayContainerCommandsDispatcher> { get<LayoutController>() }
        single { PipEventBus(get()) }
        single { PlaybackEventBus() }
    }

    fun getModule(): Module = module
}
