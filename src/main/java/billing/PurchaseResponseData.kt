package billing

import com.mirivan.billing.NamiPurchase
import com.mirivan.billing.NamiPurchaseState

/**
 * Active purchases together with the resulting purchase state and an optional error message
*/
internal data class PurchaseResponseData(
    val activePurchases: List<NamiPurchase>,
    val purchaseState: NamiPurchaseState,
    val errorMessage: String?
) {
    /**
     * Prints under the name NamiPurchaseResponseHandlerData, with labels that differ from the
     * property names.
     */
    override fun toString(): String {
        return "NamiPurchaseResponseHandlerData(activePurchases=$activePurchases, namiPurchaseState=$purchaseState, errorMsg=$errorMessage)"
    }
}
