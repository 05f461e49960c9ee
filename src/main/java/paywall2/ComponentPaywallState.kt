/*
 * Holds one immutable snapshot of a component paywall screen: its SKU lists, campaign details,
 * navigation target, loader flag and video player manager; every property has a default.
 */
package paywall2

import com.mirivan.api.model.flow.NamiFlow
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.paywall.model.NamiComponentPaywall
import app.sku.template.PaywallPlayerManager

/**
 * copy() keeps the current paywallVideoManager, while each constructor call that omits it creates
 * a new PaywallPlayerManager.
 */
data class ComponentPaywallState(
    val paywall: NamiComponentPaywall? = null,
    val state: InitialState? = null,
    val skus: List<*> = emptyList<Any>(),
    val skuMenus: List<*> = emptyList<Any>(),
    val campaignId: String? = null,
    val campaignLabel: String? = null,
    val screenToNavigate: String? = null,
    val showButtonLoader: Boolean = false,
    val previousGroupId: String? = null,
    val paywallVideoManager: PaywallPlayerManager = PaywallPlayerManager(),
    val flow: NamiFlow? = null
)
