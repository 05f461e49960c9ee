package com.mirivan.billing

import androidx.annotation.Keep

/**
 * Result of a purchase attempt
 */
@Keep
data class NamiPurchaseCompleteResult(val isSuccessful: Boolean = false,
                                 /**
                                  * Used to determine the nature of any purchase errors
                                  */
                                 val billingResponseCode: Int? = null,
                                 /**
                                  * Error message, if any
                                  */
                                 val message: String?,
                                 /**
                                  * The purchase, if one was made
                                  */
                                 val purchase: NamiPurchase?) {
    /**
     * Value placed in billingResponseCode when the purchase could not go ahead for lack of a valid
     * SKU, next to the billing library's own response codes.
     */
    companion object {
        /**
         * Response code representing a no valid SKU error
         */
        @Keep
        const val NO_VALID_SKU: Int = -999
    }
}
