package commands

import android.util.Size

/**
 * What happens to the picture-in-picture window.
 */
sealed class PipCommand {
    /** The window's size changed from oldSize to newSize (dp). */
    data class SizeChanged(val oldSize: Size, val newSize: Size) : PipCommand()

    /** The window was stashed at a screen edge, or shown again. */
    data class UiStateChanged(val stashed: Boolean) : PipCommand()

    data object Entered : PipCommand()

    data object Exited : PipCommand()

    /** The user left the activity (which may then go into picture-in-picture). */
    data object UserLeaveHint : PipCommand()
}
