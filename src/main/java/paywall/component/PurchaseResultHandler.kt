package paywall.component

import com.mirivan.billing.NamiPurchaseCompleteResult
import com.mirivan.internal.NamiLogger
import com.mirivan.internal.PaywallCallbacks
import com.mirivan.paywall.NamiPaywallManager
import com.mirivan.paywall.component.ComponentPaywallBaseActivity
import com.mirivan.paywall.model.NamiPaywallAction
import com.mirivan.paywall.model.NamiPaywallEvent
import api.NamiLinkLauncher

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
        // Only success dismisses the paywall; a failed purchase leaves it open.
        if (result.isSuccessful) {
            NamiPaywallManager.dismiss(viewModel)
            // The cast throws if the state value is not a ComponentPaywallState.
            val player = (
                    ComponentPaywallBaseActivity.getViewModel(viewModel)
                        .state.value as ComponentPaywallState
                    ).paywallVideoManager
            player.playInBackground = true
            // The video-ended event goes out before the close event.
            viewModel.sendPaywallEvent(
                NamiPaywallAction.NAMI_VIDEO_ENDED,
                player.getMetadata()
            )
            // Campaign and paywall fields come from the current state values; customProps is
            // always empty here.
            val event = with(viewModel) {
                NamiPaywallEvent(
                    action = NamiPaywallAction.NAMI_CLOSE_PAYWALL,
                    campaignId = campaignId.value,
                    campaignName = campaignName.value,
                    campaignType = campaignType.value,
                    campaignLabel = campaignLabel.value,
                    campaignRefresh = campaignUrl.value,
                    paywallId = paywallId.value,
                    paywallName = paywallName.value,
                    experimentName = segment.value,
                    appPageName = externalSegment.value,
                    customProps = emptyList(),
                    price= ComponentPaywallBaseActivity.getViewModel(this)
                        .getPrice()
                )
            }
            // Hand the close event to the registered paywall event handler, if any
            PaywallCallbacks.paywallEventHandler?.invoke(event)
            // The link opens only after the close event has been handed to the handler.
            NamiLinkLauncher.openLink(viewModel)
        } else {
            // On failure only the button loader is cleared, so the user can try the purchase
            // again.
            ComponentPaywallBaseActivity.getViewModel(viewModel)
                .setButtonLoader(false)
        }
    }
}
