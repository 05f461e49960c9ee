/*
 * Makes the same callback decision as BillingConnectionCallback, but logs at warn level and only
 * while attempts stay below 3.
 */
package com.mirivan.internal

import com.android.billingclient.api.BillingClient

class BillingRetryHandler(private val retryCallback: () -> Unit) :
    (Boolean, Int, Int) -> Unit {
    override fun invoke(
        connected: Boolean,
        attempt: Int,
        responseCode: Int
    ) {
        // From attempt 3 onward, the retry callback fires unconditionally and nothing is logged.
        if(attempt < 3) {
            NamiLogger.logWarn("Google Play Billing connected: $connected, attempt: $attempt, responseCode: $responseCode ")
            if(connected) {
                retryCallback()
            }
            if(responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                retryCallback()
            }
        } else {
            // ran out of attempts
            retryCallback()
        }
    }
}
