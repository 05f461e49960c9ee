/*
 * Each callback dispatches one matching PipCommand on the bus; no state is kept here.
 */
package pip.layout

import android.util.Size
import commands.PipCommand
import commands.PipCommandsBus

/**
 * Turns the picture-in-picture activity's layout changes into PiP commands.
 */
class PipLayoutTracker(private val commands: PipCommandsBus) {
    /**
     * SizeChanged takes the old size first, the reverse of this method's parameters.
     */
    fun onSizeChanged(size: Size, lastSize: Size) = commands.dispatch(PipCommand.SizeChanged(lastSize, size))

    fun onEnteredPip() = commands.dispatch(PipCommand.Entered)

    fun onExitedPip() = commands.dispatch(PipCommand.Exited)

    fun onStashChanged(stashed: Boolean) = commands.dispatch(PipCommand.UiStateChanged(stashed))

    fun onUserLeaveHint() = commands.dispatch(PipCommand.UserLeaveHint)
}
