/*
 * Receives each billing connection outcome, logs it and decides whether to fire the wrapped
 * callback. It fires on success, on BILLING_UNAVAILABLE, or on any report once the attempt count
 * reaches 3.
 */
package com.mirivan.internal

import com.android.billingclient.api.BillingClient

class BillingConnectionCallback(private val connectionCallback: () -> Unit) :
    (Boolean, Int, Int) -> Unit {
    override fun invoke(
        connected: Boolean,
        attempt: Int,
        responseCode: Int
    ) {
        NamiLogger.logInfo("Google Play Billing connected: $connected, attempt: $attempt, responseCode: $responseCode ")
        // Example: attempt 1 reporting connected with BILLING_UNAVAILABLE fires the callback
        // twice; attempt 3 fires it once whatever the result.
        if(attempt < 3) {
            if(connected) {
                connectionCallback()
            }
            if(responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                connectionCallback()
            }
        } else {
            // ran out of attempts
            connectionCallback()
        }
    }
}
