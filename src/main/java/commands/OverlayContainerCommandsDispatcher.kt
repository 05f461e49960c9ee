package commands

import events.LayoutCommand
import events.LayoutEvent
import io.reactivex.rxjava3.core.Observable

/** Hands commands to the overlay container's layout and follows its events. */
interface OverlayContainerCommandsDispatcher {
    fun dispatch(command: LayoutCommand)

    fun events(): Observable<LayoutEvent>
}
