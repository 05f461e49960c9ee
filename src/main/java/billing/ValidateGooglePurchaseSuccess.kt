/*
 * Result of a passed validation, carrying the SKU type, the Google purchase and the accompanying
 * response.
 */
package billing

import com.android.billingclient.api.Purchase
import com.mirivan.paywall.NamiSKUType
import network.response.ApiSuccessResponse

data class ValidateGooglePurchaseSuccess(
    val namiSKUType: NamiSKUType,
    val purchase: Purchase,
    val apiResponse: ApiSuccessResponse<*>
) : ValidateGooglePurchaseResult()
