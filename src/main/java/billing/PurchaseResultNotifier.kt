package billing

import app.impressions.NamiState
import com.mirivan.billing.NamiPurchaseCompleteResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal abstract class PurchaseResultNotifier {
    companion object {
        @JvmStatic
        fun notifyResult(result: NamiPurchaseCompleteResult) {
            // The handler is cleared after it runs, so a later result finds no handler unless one
            // has been set again.
            CoroutineScope(Dispatchers.Main).launch {
                NamiState.errorHandler?.invoke(result)
                NamiState.errorHandler = null
            }
        }
    }
}
