/*
 * Logs a billing connection report with its attempt and response code only when connected is true;
 * a false report does nothing.
 */
package paywall.component

import com.mirivan.internal.NamiLogger

internal object BillingConnectionLogger :
    Function3<@ParameterName(name = "connected") Boolean, @ParameterName(
        name = "attempt",
    ) Int, @ParameterName(name = "responseCode") Int, Unit> {
    override fun invoke(connected: Boolean, attempt: Int, responseCode: Int) {
        if (connected) {
            NamiLogger.logInfo("Connected to Google Play Billing: $connected, attempt: $attempt, responseCode: $responseCode")
        }
    }
}
