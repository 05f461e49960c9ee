/*
 * Ties a cached video player to a lifecycle: a pause event pauses playback, and a destroy event
 * releases the player.
 */
package app.compose

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class PlayerLifecycleObserver(val state: CachedVideoPlayer) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Resume and all other events are ignored, so playback is not restarted here.
        when (event) {
            Lifecycle.Event.ON_PAUSE -> state.pause()
            Lifecycle.Event.ON_DESTROY -> state.release()
            else -> {
                // Do nothing
            }
        }
    }
}
