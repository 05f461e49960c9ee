/*
 * Ties a CachedVideoPlayer to its host lifecycle: it pauses on ON_PAUSE, releases on ON_DESTROY
 * and may resume on ON_RESUME.
 */
package app.paywall.components

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.compose.CachedVideoPlayer
import app.compose.PlaybackPhase

class PlayerLifecycleObserver(private val paywall: CachedVideoPlayer) : LifecycleEventObserver {
    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> paywall.pause()
            Lifecycle.Event.ON_DESTROY -> paywall.release()
            Lifecycle.Event.ON_RESUME -> {
                // Resumes only when a player exists, is not playing and playInBackground is false.
                // Setting playState keeps the tracked phase in step with the player.
                if (paywall.player?.isPlaying == false && !paywall.playInBackground) {
                    paywall.player?.play()
                    paywall.playState.value = PlaybackPhase.PLAYING
                }
            }
            else -> {}
        }
    }
}
