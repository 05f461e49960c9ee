package events

import android.os.Bundle
import commands.OverlayContainerCommandsDispatcher
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/** What happened to the docking overlay's layout (dragged, docked, undocked, dismissed, full screen). */
enum class LayoutEvent {
    ON_DRAG_STARTED, ON_DRAG_STOPPED, ON_DOCKED, ON_UNDOCKED, ON_DISMISSED, ON_HERO_ERROR, ON_FULLSCREEN, ON_EXIT_FULLSCREEN
}

/** What the overlay's layout is asked to do. */
sealed class LayoutCommand {
    /** Dock: the layout slides down to its docked size (out of full screen first in landscape). */
    data object RefreshLayout : LayoutCommand()

    /** Undock: the layout slides up to its full size. */
    data object Expand : LayoutCommand()

    /** New fragment arguments and new props for the draggable and supplementary screens. */
    data class Update(val fragmentArguments: Bundle?, val draggableProps: Bundle?, val supplementaryProps: Bundle?) : LayoutCommand()

    data object EnterFullscreen : LayoutCommand()
    data object ExitFullscreen : LayoutCommand()
    data object HideStatusBar : LayoutCommand()
    data object ShowStatusBar : LayoutCommand()
}

/** The full-screen changes the dock's presenter makes. */
class LayoutEventBus {
    private val subject = PublishSubject.create<LayoutEvent>()

    fun send(event: LayoutEvent) = subject.onNext(event)

    fun events(): Observable<LayoutEvent> = subject.hide()
}

/**
 * Carries commands to the overlay's layout and its events back: those the layout sends and the
 * presenter's full-screen changes.
 */
class LayoutController(private val presenterEvents: LayoutEventBus) : OverlayContainerCommandsDispatcher {
    private val commands = PublishSubject.create<LayoutCommand>()
    private val events = PublishSubject.create<LayoutEvent>()

    fun commands(): Observable<LayoutCommand> = commands.hide()

    fun sendEvent(event: LayoutEvent) = events.onNext(event)

    override fun dispatch(command: LayoutCommand) = commands.onNext(command)

    override fun events(): Observable<LayoutEvent> = Observable.merge(events, presenterEvents.events())
}
