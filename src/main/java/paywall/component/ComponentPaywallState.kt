/*
 * Holds the immutable UI state of a component paywall: the paywall and its initial state, SKUs and
 * menus, campaign details, navigation target and loader flag, all defaulted, including a new
 * CachedVideoPlayer per instance.
 */
package paywall.component

import app.compose.CachedVideoPlayer
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.paywall.model.NamiComponentPaywall

data class ComponentPaywallState(
    val paywall: NamiComponentPaywall? = null,
    val initialState: InitialState? = null,
    val skus: List<com.mirivan.paywall.NamiSKU> = emptyList(),
    val skuMenus: List<app.compose.ProductGroup2> = emptyList(),
    val campaignId: String? = null,
    val campaignLabel: String? = null,
    val screenToNavigate: String? = null,
    val showButtonLoader: Boolean = false,
    val previousGroupId: String? = null,
    val paywallVideoManager: CachedVideoPlayer = CachedVideoPlayer()
)
