/*
 * Delivers a purchase result on the main thread to the callback held in FontCache.fontResolver,
 * then clears it, so that callback fires at most once per assignment.
 */
package billing

import analytics2.FontCache
import com.mirivan.billing.NamiPurchaseCompleteResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal abstract class PurchaseResultNotifier {
    companion object {
        @JvmStatic
        fun notifyResult(result: NamiPurchaseCompleteResult) {
            CoroutineScope(Dispatchers.Main).launch {
                FontCache.fontResolver?.invoke(result)
                FontCache.fontResolver = null
            }
        }
    }
}
