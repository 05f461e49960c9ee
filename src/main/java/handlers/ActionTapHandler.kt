package handlers

import com.mirivan.api.model.component.custom.UserAction
import com.mirivan.paywall.NamiSKU

/**
 * What the renderer hands a component's tap action to (the paywall activity's PaywallUserActionHandler implements it);
 * written from its callers and its implementation.
 */
fun interface ActionTapHandler {
    operator fun invoke(action: UserAction, sku: NamiSKU?, productId: String?, portalKey: String?, eventQualifier: String?)
}
