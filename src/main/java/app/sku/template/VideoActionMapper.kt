/*
 * Maps each playback phase to its paywall video action; IDLE, LOADING and any other unlisted phase
 * return null, so no action is produced for them.
 */
package app.sku.template

import com.mirivan.paywall.model.NamiPaywallAction
import app.compose.PlayerStatus as PlaybackState

fun PlaybackState.toPaywallAction(): NamiPaywallAction? = when (this) {
    PlaybackState.PLAYING -> NamiPaywallAction.NAMI_VIDEO_STARTED
    PlaybackState.PAUSED -> NamiPaywallAction.NAMI_VIDEO_PAUSED
    PlaybackState.ENDED -> NamiPaywallAction.NAMI_VIDEO_ENDED
    PlaybackState.RESUMED -> NamiPaywallAction.NAMI_VIDEO_RESUMED
    PlaybackState.CHANGED -> NamiPaywallAction.NAMI_VIDEO_CHANGED
    else -> null // IDLE and LOADING have no paywall action

}
