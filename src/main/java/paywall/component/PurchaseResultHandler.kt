/*
 * Handles the outcome of a purchase flow started from a component paywall, logging every result
 * first. A successful result dismisses the paywall and marks its video player for background
 * playback. It then sends a video-ended event with the player's metadata, builds a close-paywall
 * event from the activity's campaign and paywall fields, passes it to the registered event handler
 * and opens a link. A failed result only clears the in-progress flag on the activity's view model.
 */
package paywall.component

import com.mirivan.billing.NamiPurchaseCompleteResult
import com.mirivan.internal.NamiLogger
import com.mirivan.internal.PaywallConverter
import com.mirivan.paywall.NamiPaywallManager
import com.mirivan.paywall.component.ComponentPaywallBaseActivity
import com.mirivan.paywall.model.NamiPaywallAction
import com.mirivan.paywall.model.NamiPaywallEvent
import api.openLink

internal class PurchaseResultHandler(
    private val viewModel: ComponentPaywallBaseActivity
) : Function1<NamiPurchaseCompleteResult, Unit> {
    override fun invoke(result: NamiPurchaseCompleteResult) {
        NamiLogger.logInfo(
            "Purchase flow completed, " +
                    "isSuccessful=${result.isSuccessful}, " +
                    "code=${result.billingResponseCode}, " +
                    "message=${result.message}"
        )
        if (result.isSuccessful) {
            NamiPaywallManager.dismiss(viewModel)
            // The cast assumes the state holds a ComponentPaywallState; any other type throws
            // ClassCastException.
            val player = (
                    viewModel.viewModel
                        .state.value as ComponentPaywallState
                    ).paywallVideoManager
            player.playInBackground = true
            viewModel.sendVideoEvent(
                NamiPaywallAction.NAMI_VIDEO_ENDED,
                player.getMetadata()
            )
            // Campaign and paywall fields come from the activity; purchases is
            // always empty here.
            val event = with(viewModel) {
                // Inside with, this refers to the activity, so timeSpentOnPaywall comes from its
                // inner viewModel.
                NamiPaywallEvent(
                    action = NamiPaywallAction.NAMI_CLOSE_PAYWALL,
                    campaignId = campaignId,
                    campaignName = campaignName,
                    campaignType = campaignType,
                    campaignLabel = campaignLabel,
                    campaignUrl = campaignUrl,
                    paywallId = paywallId,
                    paywallName = paywallName,
                    segmentId = segment,
                    externalSegmentId = externalSegment,
                    purchases = emptyList(), componentChange = null, deeplinkUrl = null, sku = null, purchaseError = null,
                    timeSpentOnPaywall = this.viewModel.elapsedSeconds()
                )
            }
            // Hand the close event to the registered paywall event handler, if any
            PaywallConverter.paywallEventHandler?.invoke(event)
            viewModel.openLink()
        } else {
            // Nothing is dismissed or reported on failure; only the progress flag is reset.
            viewModel.viewModel
                .setInProgress(false)
        }
    }
}
