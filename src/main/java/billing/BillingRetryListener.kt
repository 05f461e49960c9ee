/*
 * Watches the Google Play Billing connection and retries with exponential backoff until it
 * connects or the attempt count passes 7. Each setup outcome is reported through BillingEvents and
 * then passed to the constructor callback as (connected, attempt, response code). A disconnect is
 * turned into a synthetic SERVICE_DISCONNECTED setup result, so it takes the same retry path.
 * Retries are posted to the main looper and run retryConnect, which bumps the counter before the
 * billing client is reinitialized.
 */
package billing

import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.mirivan.Nami
import com.mirivan.internal.NamiLogger
import events.BillingEvents
import kotlin.math.pow

class BillingRetryListener constructor(callback: (Boolean, Int, Int) -> Unit) :
    BillingClientStateListener {
    private val mainHandler = Handler(Looper.getMainLooper())
    private val retryCallback = callback
    /**
     * Counts attempts from 1. It is a Double so it can feed pow directly, and it is reset to 1
     * after a successful connection.
     */
    private var retryAttempt = 1.0;

    override fun onBillingServiceDisconnected() {
        NamiLogger.logInfo("Nami is disconnected from Google Play Billing. Launching retry...")

        if (Nami.isInitialized()) {
            // if Nami objects are initialized, report out an initialization event
            BillingEvents.report(
                productsFailedToLoad = true,
                attempt = retryAttempt.toInt(),
                endingSequence = false
            )
        }

        // The callback hears of the disconnect here with attempt 0, and again with the current
        // attempt once the synthetic result below has been handled.
        retryCallback(false, 0, BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)

        val result = BillingResult
            .newBuilder()
            .setResponseCode(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
            .build()

        onBillingSetupFinished(result)
    }

    override fun onBillingSetupFinished(result: BillingResult) {
        val billingResponseCode = result.responseCode
        val connected =
            billingResponseCode == BillingClient.BillingResponseCode.OK

        if (connected) {
            retryAttempt = 1.0
            NamiLogger.logInfo("Nami connected to Google Play Billing")

            BillingEvents.report(
                productsFailedToLoad = false,
                attempt = retryAttempt.toInt(),
                endingSequence = false
            )
        } else if (retryAttempt <= 7) {
            // The delay is 2^attempt seconds: attempt 1 waits 2000 ms, attempt 3 waits 8000 ms and
            // attempt 7 waits 128000 ms.
            NamiLogger.logWarn("Making attempt #${retryAttempt.toInt()} to connect to Google Play Billing")

            BillingEvents.report(
                productsFailedToLoad = false,
                attempt = retryAttempt.toInt(),
                endingSequence = true
            )

            // retry with exponential backoff
            mainHandler.postDelayed({ retryConnect(this) }, (2.0.pow(retryAttempt) * 1000).toLong())
        } else {
            // Reached once retryAttempt is 8 or more, and no further retry is scheduled from here.
            NamiLogger.logWarn("Nami could not connect to Google Play Billing, max retry attempts")

            // if Nami objects are initialized
            if (Nami.isInitialized()) {
                // flag that products failed to load
                Nami.refs.productsFailedToLoad = true

                BillingEvents.report(
                    productsFailedToLoad = true,
                    attempt = retryAttempt.toInt(),
                    endingSequence = false
                )

                NamiLogger.logDebug("Not all play store products are loaded. Reporting product failed to load.");
            }
        }

        // Runs for every outcome. On success the attempt passed is 1 because of the reset above.
        retryCallback(
            connected, retryAttempt.toInt(), billingResponseCode
        )
    }

    companion object {
        /**
         * Incrementing before reinitializing means the next failed setup seen by this listener
         * gets the next, longer delay.
         */
        fun retryConnect(listener: BillingRetryListener) {
            listener.retryAttempt += 1.0
            BillingManager.initBillingClient(Nami.refs.context, NoOpSetupCallback);
        }
    }
}
