/*
 * Maps each playback phase to its paywall video action; IDLE, LOADING and any other unlisted phase
 * return null, so no action is produced for them.
 */
package app.sku.template

import com.mirivan.paywall.model.NamiPaywallAction
import app.compose.PlayerStatus

fun PlayerStatus.toPaywallAction(): NamiPaywallAction? = when (this) {
    PlayerStatus.PLAYING -> NamiPaywallAction.NAMI_VIDEO_STARTED
    PlayerStatus.PAUSED -> NamiPaywallAction.NAMI_VIDEO_PAUSED
    PlayerStatus.ENDED -> NamiPaywallAction.NAMI_VIDEO_ENDED
    PlayerStatus.RESUMED -> NamiPaywallAction.NAMI_VIDEO_RESUMED
    PlayerStatus.CHANGED -> NamiPaywallAction.NAMI_VIDEO_CHANGED
    else -> null // IDLE and LOADING have no paywall action

}
