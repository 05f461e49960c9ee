/*
 * Acts as a process-wide registry that tracks live video view instances. It forwards player attach
 * and detach events to each registered listener, in registration order.
 */
package app.video

import rnv.util.RnvLogger

class VideoViewRegistry : VideoViewListener {

    private val activeViews = ArrayList<Any>()
    private val listeners = ArrayList<VideoViewListener>()

    override fun onPlayerAttached(id: String, player: Any) {
        listeners.forEach { it.onPlayerAttached(id, player) }
    }

    override fun onPlayerDetached(id: String, player: Any) {
        listeners.forEach { it.onPlayerDetached(id, player) }
    }

    fun registerListener(listener: VideoViewListener) {
        listeners.add(listener)
    }

    fun unregisterListener(listener: VideoViewListener) {
        listeners.remove(listener)
    }

    fun registerView(newInstance: Any) {
        // A size above 2 means three views are already tracked, so the message appears only when
        // adding a fourth or later; the view is added either way.
        if (activeViews.size > 2) {
            RnvLogger.logDebug("ReactNativeVideoManager", "multiple Video displayed ?")
        }
        activeViews.add(newInstance)
    }

    fun unregisterView(newInstance: Any) {
        activeViews.remove(newInstance)
    }

    companion object {
        @Volatile private var instance: VideoViewRegistry? = null

        /**
         * This uses double-checked locking: the volatile read skips the lock once an instance is
         * set, and the second check stops two threads from each creating one.
         */
        val shared: VideoViewRegistry
            get() = instance ?: synchronized(this) {
                instance ?: VideoViewRegistry().also { instance = it }
            }
    }
}
