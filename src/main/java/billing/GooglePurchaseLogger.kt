/*
 * Callback passed to PurchaseLauncher by PurchaseSheetFragment. On each call it resets the
 * customer journey state, when one exists, by copying it with its first property set to false,
 * then logs the Google Play transaction.
 */
package billing

import app.campaign.rules.CustomerJourneyRepository as CustomerJourneyLoader
import com.android.billingclient.api.Purchase
import com.mirivan.Nami
import com.mirivan.billing.NamiPurchase
import com.mirivan.billing.NamiPurchaseManager

object GooglePurchaseLogger : Function3<NamiPurchase, Purchase, List<String>, Unit> {
    override fun invoke(
        namiPurchase: NamiPurchase,
        purchase: Purchase,
        activatedEntitlementRefIds: List<String>
    ) {
        val loader = Nami.refs.userRepo as CustomerJourneyLoader
        loader.getCustomerJourneyState()?.let {
            val updatedJourneyState = it.copy(false)
            loader.setCustomerJourneyState(updatedJourneyState)
        }
        NamiPurchaseManager.logGooglePlayTransaction(namiPurchase)
    }
}
