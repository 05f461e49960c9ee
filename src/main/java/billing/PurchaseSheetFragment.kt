/*
 * Runs the simulated checkout sheet. onViewCreated fills the views from the arguments bundle and
 * wires the buttons, and confirm leads to startPurchase. startPurchase either reports the SKU as
 * already owned or launches the purchase, then after a delay shows success or an error. On
 * success, FontCache.fontResolver is invoked and cleared before dismiss, so onDismiss then finds
 * it null and sends no cancel result. The binding field lives from onViewCreated until
 * onDestroyView, and the delayed callbacks read it through safe calls.
 */
package billing

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import api.getAppName
import app.databinding.PurchaseSheetBinding
import analytics2.FontCache
import resources.R.layout as LayoutRes
import resources.R.string as StringRes
import com.android.billingclient.api.BillingClient
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.mirivan.Nami
import com.mirivan.billing.NamiPurchaseCompleteResult
import com.mirivan.billing.NamiPurchaseManager
import com.mirivan.billing.NamiPurchaseState
import com.mirivan.paywall.NamiPurchaseSource

/**
 * Bottom sheet shown by BypassStoreStrategy.launchPurchase in place of a store checkout. It reads
 * its labels from the arguments bundle and reports the outcome to FontCache.fontResolver.
 */
class PurchaseSheetFragment : BottomSheetDialogFragment() {

    private var binding: PurchaseSheetBinding? = null

    companion object {
        const val DEFAULT_REQUEST_CODE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated binding is not kept here; the binding field is set from the view in
        // onViewCreated.
        return PurchaseSheetBinding.bind(inflater.inflate(LayoutRes.purchase_sheet, container, false)).root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that delayed callbacks running after the view is gone skip their view
        // updates.
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        val fakePurchaseResult = NamiPurchaseCompleteResult(false, message = "Purchase Canceled", purchase = null)
        // Sent on every dismissal while a resolver is set, including when the close button is
        // used.
        FontCache.fontResolver?.invoke(fakePurchaseResult)
        FontCache.fontResolver = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val skuRefId = arguments?.getString("bundle_key_sku_ref_id")
        val durationLabel = arguments?.getString("bundle_key_duration_label")
        val priceLabel = arguments?.getString("bundle_key_price")
        // False when there are no arguments or the key is absent.
        val clearBoxVisible = arguments?.getBoolean("bundle_key_clear_box_visible") ?: false

        binding = PurchaseSheetBinding.bind(view).also {
            it.priceText.text = getString(StringRes.priceFormat, priceLabel)
            it.skuRefIdText.text = skuRefId
            it.appName.text = requireContext().getAppName()
            it.durationText.text = durationLabel
            it.clearPurchaseCheckBox.visibility = clearBoxVisible.let {
                if (it) View.VISIBLE else View.GONE
            }

            it.confirmButton.setOnClickListener { b ->
                onConfirmClicked(it, b)
            }

            it.closeButton.setOnClickListener { b ->
                onCloseClicked(b)
            }
        }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onConfirmClicked(binding: PurchaseSheetBinding, view: View) {
        // When checked, the existing bypass purchase is cleared (clearLastPurchase) before the
        // new purchase starts.
        val shouldFinishCheckout = binding.clearPurchaseCheckBox.isChecked

        startPurchase(shouldFinishCheckout)
    }

    private fun startPurchase(shouldFinishCheckout: Boolean) {
        val nami = Nami.refs.prefsDao

        if (shouldFinishCheckout) {
            // Clearing first means the owned-SKU check below finds no last purchase, so the
            // purchase is launched.
            nami.clearLastPurchase()
        }

        // View changes
        binding?.apply {
            loadingView.visibility = View.VISIBLE
            purchaseContent.visibility = View.INVISIBLE
        }

        val skuRefId = arguments?.getString("bundle_key_sku_ref_id")

        skuRefId?.let {
            val appPackageId = requireActivity().packageName

            // An already owned sku is not purchased again
            val result = nami.getLastPurchase()?.toBillingPurchase()?.let {
                if (it.products.get(0) == skuRefId) {
                    NamiPurchaseCompleteResult(
                        isSuccessful = false,
                        billingResponseCode = BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED,
                        message = BillingManager.describeError(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED),
                        null
                    )
                } else {
                    null
                }
            } ?: run {
                PurchaseLauncher.launchPurchase(
                    product = NamiPurchaseManager.getNamiSKUBySkuRefId(skuRefId),
                    currentAppPackageId = appPackageId,
                    skuId = skuRefId,
                    NamiPurchaseSource.CAMPAIGN,
                    null,
                    GooglePurchaseLogger,
                )
                // Built once launchPurchase returns: success with code 0 and no message or
                // purchase.
                NamiPurchaseCompleteResult(true, 0, null, null)
            }

            // The result is shown 4000 ms later; with no view attached nothing is posted, and the
            // loading view stays.
            view?.handler?.postDelayed({ onResultDelayElapsed(result) }, 4000)
        }
    }

    private fun onResultDelayElapsed(result: NamiPurchaseCompleteResult) {
        showPurchaseResult(result)
    }

    private fun showPurchaseResult(result: NamiPurchaseCompleteResult) {
        if (result.isSuccessful) {
            binding?.apply {
                successView.visibility = View.VISIBLE
                loadingView.visibility = View.GONE
            }

            // The success view stays for 3000 ms before the resolver gets the result and the sheet
            // closes.
            view?.handler?.postDelayed({ onSuccessDelayElapsed(result) }, 3000)
        } else {
            // Any response code not listed uses the generic failure text.
            val message = when (result.billingResponseCode) {
                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> resources.getText(StringRes.errorItemAlreadyOwned)
                BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> resources.getText(StringRes.errorItemUnavailable)
                BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> resources.getText(StringRes.errorFeatureNotSupported)
                else -> resources.getText(StringRes.errorPurchaseFailed)
            }

            binding?.apply {
                loadingView.visibility = View.GONE
                purchaseContent.visibility = View.GONE
                errorView.visibility = View.VISIBLE
            }

            // The failure is reported to NamiPurchaseManager only while the fragment is visible;
            // the sheet stays open showing the error.
            if (isVisible) {
                NamiPurchaseManager.notify(NamiPurchaseState.FAILED, message.toString())
            }
        }
    }

    private fun onSuccessDelayElapsed(result: NamiPurchaseCompleteResult) {
        FontCache.fontResolver?.invoke(result)
        FontCache.fontResolver = null
        dismiss()
    }
}
