package handlers

import com.mirivan.api.model.component.BasePaywallComponent
import com.mirivan.api.model.component.custom.UserAction
import com.mirivan.paywall.NamiSKU

/**
 * What the renderer hands a component's tap action to (the paywall activity's PaywallUserActionHandler implements it);
 * written from its callers and its implementation.
 */
fun interface ActionTapHandler {
    operator fun invoke(action: UserAction, sku: NamiSKU?, productId: String?, portalKey: String?, eventQualifier: String?)

    /** A tap with the tapped component (a button hands itself): the paywall's handler runs a flow's actions for it. */
    operator fun invoke(action: UserAction, sku: NamiSKU?, productId: String?, portalKey: String?, eventQualifier: String?, component: BasePaywallComponent?) =
        invoke(action, sku, productId, portalKey, eventQualifier)
}
