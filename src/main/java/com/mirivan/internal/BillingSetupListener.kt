package com.mirivan.internal

/**
 * The Play Billing connection callbacks of the lifecycle callbacks (connected, attempt, response
 * code): [onReady] runs once connected or on a BILLING_UNAVAILABLE (3) answer, and after the third
 * attempt whatever the result, so the foreground work is never blocked by billing.
 */
internal open class BillingSetupListener(private val onReady: () -> Unit) : (Boolean, Int, Int) -> Unit {
    override fun invoke(connected: Boolean, retryAttempt: Int, responseCode: Int) {
        NamiLogger.logDebug("Google Play Billing connected: $connected, attempt: $retryAttempt, responseCode: $responseCode")
        if (retryAttempt < 3) {
            if (connected) onReady()
            if (responseCode == 3) onReady()
        } else {
            onReady()
        }
    }
}

/** The same callback for a reconnect after the app returns from the background. */
internal class BillingReconnectListener(onReady: () -> Unit) : BillingSetupListener(onReady)
