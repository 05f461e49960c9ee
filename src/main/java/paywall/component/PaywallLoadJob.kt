/*
 * Loads a component paywall into a PaywallViewModel on the main thread. The job switches
 * dispatcher and hands its inputs to a private block that does the work synchronously. The block
 * sets the view model's SKU groups and single-group flag, and replaces its whole state from the
 * paywall. It then starts the store-specific SKU check and reports the load event with the
 * resulting SKUs.
 */
package paywall.component

import app.compose.CachedVideoPlayer
import com.mirivan.paywall.model.NamiComponentPaywall
import com.mirivan.paywall.model.NamiPaywallEvent
import com.mirivan.internal.PaywallConverter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Bundles the load inputs; run executes the load on the dispatcher from Dispatchers.Main.
 */
internal class PaywallLoadJob(
    private val viewModel: PaywallViewModel,
    private val paywall: NamiComponentPaywall,
    private val amazon: Boolean,
    private val event: NamiPaywallEvent,
    private val isPreview: Boolean,
    private val extras: Map<String, Any?>,
    private val groupId: String,
    private val campaignId: String?,
    private val campaignLabel: String?,
    private val video: CachedVideoPlayer,
) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            PaywallLoadBlock(
                viewModel,
                paywall,
                amazon,
                event,
                isPreview,
                extras,
                groupId,
                campaignId,
                campaignLabel,
                video
            ).run()
        }
    }

    private class PaywallLoadBlock(
        private val viewModel: PaywallViewModel,
        private val paywall: NamiComponentPaywall,
        private val amazon: Boolean,
        private val event: NamiPaywallEvent,
        private val isPreview: Boolean,
        private val extras: Map<String, Any?>,
        private val groupId: String,
        private val campaignId: String?,
        private val campaignLabel: String?,
        private val video: CachedVideoPlayer,
    ) {
        fun run() {
            // Set first, because getSkusForGroup below reads skuGroups, so the new state's SKUs
            // come from this paywall's groups.
            viewModel.skuGroups = paywall.namiSkuGroups
            // Must come before the state update, since getSkusForGroup returns every group's SKUs
            // only while this flag is false and more than one group exists; a missing template
            // counts as false.
            viewModel.loading.tryEmit(paywall.template?.displaySingleGroup ?: false)

            // The state is rebuilt rather than copied, so fields not passed here, such as
            // showButtonLoader and previousGroupId, go back to ComponentPaywallState's defaults.
            viewModel.mutableState.update {
                // An existing initialState is kept over the template's, but darkMode, consumer and
                // orientation are always replaced. If both are null, initialState stays null.
                val initialState = viewModel.state.value.initialState ?: paywall.template?.initialState
                val initial =
                    ComponentPaywallState(paywall = paywall,
                        initialState = initialState
                            ?.copy(darkMode = isPreview, consumer = extras.mapValues { it.value.toString() },
                                orientation = groupId,),
                        skus = viewModel.getSkusForGroup(initialState?.currentGroupId),
                        skuMenus = viewModel.skuGroups, campaignId = campaignId, campaignLabel = campaignLabel,
                        paywallVideoManager = video
                    )
                return@update initial
            }
            if (!amazon) {
                viewModel.checkSkusForPaywall(paywall)
            } else {
                viewModel.checkAmazonSkus(paywall)
            }
            // The event carries the SKUs that are in state when the check returns; coroutines the
            // check launched may replace them later, and no second event is sent from here.
            PaywallConverter.paywallEventHandler?.invoke(event.copy(skus = viewModel.state.value.skus))
        }
    }
}
