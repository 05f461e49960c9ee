package events

import com.mirivan.internal.NamiLogger

/**
 * Reports the SDK's store-connection events (Play Billing connected, retrying, or given up with products not
 * loaded); written from its callers in billing/. The report goes to the SDK's log.
 */
internal object BillingEvents {
    fun report(productsFailedToLoad: Boolean, attempt: Int, endingSequence: Boolean) {
        NamiLogger.logDebug(
            "Store connection: attempt $attempt" +
                (if (productsFailedToLoad) ", products failed to load" else "") +
                (if (endingSequence) ", retrying" else "")
        )
    }
}
