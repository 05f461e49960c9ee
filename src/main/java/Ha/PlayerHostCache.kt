package Ha

import app.floating.FloatingPlayerHolder
import com.valsafen.PlayerHostView

/** The player host view the floating dock kept to restore later (FloatingPlayerHolder's). */
object PlayerHostCache {
    fun get(): PlayerHostView? = FloatingPlayerHolder.playerView

    /** React took the kept view: the dock's clean-up is cancelled and the holder lets go of it. */
    fun setInUse(inUse: Boolean) {
        if (!inUse) return
        FloatingPlayerHolder.restoreCallback?.invoke()
        FloatingPlayerHolder.playerView = null
    }
}
