/*
 * Finds each view of the purchase_sheet layout once, when bind wraps the inflated root, and
 * exposes them as fields. requireViewById throws when an id is missing, so a layout without any of
 * these views fails in bind rather than when the view is first used.
 */
package app.databinding

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.view.ViewCompat
import resources.R

/** The view binding of the bypass store's purchase sheet (layout purchase_sheet): the views PurchaseSheetFragment reads. */
class PurchaseSheetBinding private constructor(val root: View) {
    val priceText: TextView = ViewCompat.requireViewById(root, R.id.priceText)
    val skuRefIdText: TextView = ViewCompat.requireViewById(root, R.id.skuRefIdText)
    val appName: TextView = ViewCompat.requireViewById(root, R.id.appName)
    val durationText: TextView = ViewCompat.requireViewById(root, R.id.durationText)
    val clearPurchaseCheckBox: CheckBox = ViewCompat.requireViewById(root, R.id.clearPurchaseCheckBox)
    val confirmButton: Button = ViewCompat.requireViewById(root, R.id.confirmButton)
    val closeButton: Button = ViewCompat.requireViewById(root, R.id.closeButton)
    val loadingView: View = ViewCompat.requireViewById(root, R.id.loadingView)
    val purchaseContent: View = ViewCompat.requireViewById(root, R.id.purchaseContent)
    val successView: View = ViewCompat.requireViewById(root, R.id.successView)
    val errorView: View = ViewCompat.requireViewById(root, R.id.errorView)

    companion object {
        // Lets Java call PurchaseSheetBinding.bind without going through Companion.
        @JvmStatic
        fun bind(view: View) = PurchaseSheetBinding(view)
    }
}
