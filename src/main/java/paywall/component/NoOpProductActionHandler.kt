/*
 * Supplies an ActionTapHandler whose invoke returns Unit at once and reads none of its five
 * arguments, so null products and texts do no harm.
 */
package paywall.component

import com.mirivan.api.model.component.custom.UserAction
import com.mirivan.paywall.NamiSKU
import handlers.ActionTapHandler

// Ignores every product action it receives.
val NoOpProductActionHandler = object : ActionTapHandler {
    override fun invoke(
        action: UserAction,
        product: NamiSKU?,
        permittedPurchaseType: String?,
        offerName: String?,
        viewText: String?,
    ) {
    }
}
