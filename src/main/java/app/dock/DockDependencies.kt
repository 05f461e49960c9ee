package app.dock

import commands.PipCommandsBus
import commands.PipCommandsResolver
import org.koin.core.module.Module
import org.koin.dsl.module
import pip.layout.PipLayoutTracker
import playback.PlaybackEvents

/**
 * The Koin module of the dock: the picture-in-picture command bus and layout tracker, and the
 * playback actions.
 */
object DockDependencies {
    private val module: Module = module {
        single { PipCommandsBus() }
        single<PipCommandsResolver> { get<PipCommandsBus>() }
        single { PipLayoutTracker(get()) }
        single { PlaybackEvents() }
    }

    fun getModule(): Module = module
}
