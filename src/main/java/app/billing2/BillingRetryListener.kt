/*
 * Keeps the Google Play Billing connection alive by retrying failed setups with exponential
 * backoff on the main thread. A disconnect is reported, passed to the callback, and then fed into
 * the setup handler as a synthetic failure, so both paths share one retry routine.
 * retryDelaySeconds serves as both the attempt counter and the backoff exponent: a success resets
 * it, and each retry bumps it before reconnecting.
 */
package app.billing2

import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.mirivan.Nami
import com.mirivan.internal.Logger2
import kotlin.math.pow
import reporting.BillingReporter

class BillingRetryListener(
    private val callback: (connected: Boolean, errorCount: Int, responseCode: Int) -> Unit
) : BillingClientStateListener {

    /**
     * Attempt counter and backoff exponent: 1 waits 2 s, 7 waits 128 s, and any value above 7
     * stops retrying.
     */
    private var retryDelaySeconds = 1.0
    private val handler = Handler(Looper.getMainLooper())

    override fun onBillingServiceDisconnected() {
        Logger2.info("Nami is disconnected from Google Play Billing. Launching retry...")
        if (Nami.refs.configuration.developmentMode) {
            BillingReporter.report(true, retryDelaySeconds.toInt(), false)
        }
        callback(false, 0, -1)
        // Response code -1 is not OK, so onBillingSetupFinished takes its failure branch and
        // schedules a retry.
        val fakeResult = BillingResult.newBuilder()
            .setResponseCode(-1)
            .build()
        onBillingSetupFinished(fakeResult)
    }

    override fun onBillingSetupFinished(result: BillingResult) {
        val success = result.responseCode == BillingClient.BillingResponseCode.OK
        if (success) {
            retryDelaySeconds = 1.0
            Logger2.info("Nami connected to Google Play Billing")

            BillingReporter.report(false, retryDelaySeconds.toInt(), false)
        } else {
            if (retryDelaySeconds <= 7) {
                Logger2.error("Making attempt #${retryDelaySeconds.toInt()} to connect to Google Play Billing")

                BillingReporter.report(false, retryDelaySeconds.toInt(), true)
                // The delay is 2^counter seconds in milliseconds, e.g. counter 3 gives 8000 ms.
                handler.postDelayed({ retryConnection() }, (2.0.pow(retryDelaySeconds) * 1000).toLong())
            } else {
                Logger2.error("Nami could not connect to Google Play Billing, max retry attempts")

                if (Nami.refs.configuration.developmentMode) {
                    Nami.refs.setProductsFailedToLoad(true)

                    BillingReporter.report(true, retryDelaySeconds.toInt(), false)
                    Logger2.debug("Not all play store products are loaded. Reporting product failed to load.")
                }
            }
        }
        // Runs on every outcome; after a disconnect the callback has already been called once with
        // (false, 0, -1).
        callback(success, retryDelaySeconds.toInt(), result.responseCode)
    }

    private fun retryConnection() {
        // Incremented before reconnecting, so the next failure waits twice as long.
        retryDelaySeconds++
        BillingManager.connect(Nami.refs.context)
    }
}
