/*
 * Shows the guided app install card. On creation it logs a shown metric, and once its view exists
 * it loads the remote image, fills the instructions and wires the OK button, using the presenter's
 * device for config lookups. Image URL and instructions come from FeatureConfig, keyed by the
 * device type's config name, or by an empty name when there is no presenter or device. Tapping OK
 * notifies the presenter first and then dismisses the card with a fixed reason string.
 */
package tv.belsario.repackaged

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import java.net.URL
import tv.belsario.R
import tv.belsario.metrics.MetricsEvent
import tv.belsario.ui.presentations.views.ActionControlsView
import tv.belsario.ui.presentations.views.GuidedInstructionsView
import tv.belsario.ui.presentations.views.BelsarioImageView
import tv.belsario.ui.presentations.views.BelsarioLoadingSpinner
import tv.belsario.utils.ICommandCallback
import tv.belsario.utils.Logger
import tv.belsario.utils.BelsarioError

class GuidedInstallCardFragment : BaseCardFragment<OverlayCardPresenter>(),
    CardFragmentView {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MetricsReporter.logEvent(MetricsEvent.GUIDED_APP_INSTALL_CARD_SHOWN, 0L, 0L)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setLayout(R.layout.vzb_fragment_guided_app_install)

        val presenter = presenter
        val deviceInstance = presenter?.getDeviceInstance()

        // requireViewById throws if the inflated view has no view with this id.
        val loadingSpinner =
            view.requireViewById<BelsarioLoadingSpinner>(R.id.vzb_guided_app_install_spinner)
        val imageView =
            view.requireViewById<BelsarioImageView>(R.id.vzb_guided_app_install_remote_image_view)

        // Despite its name, getDeviceConfigName returns the card image URL for the device type,
        // not a config name.
        val remoteImageUrl = getDeviceConfigName(deviceInstance)

        // Takes the last path segment without its extension; for example, a path ending in
        // /img/roku-remote-v2.png gives roku-remote-v2. URL throws MalformedURLException for a
        // non-empty string without a known protocol.
        val fileName = if (remoteImageUrl.isNotEmpty()) URL(remoteImageUrl).path.substringAfterLast("/").substringBeforeLast(".") else ""
        // Any file name containing roku-remote uses the bundled drawable instead of a download. An
        // empty URL falls through to loadRemoteImage with an empty string.
        if (fileName.contains("roku-remote")) {
            loadLocalImage(loadingSpinner, imageView, R.drawable.vzb_roku_remote)
        } else {
            loadRemoteImage(loadingSpinner, imageView, remoteImageUrl)
        }

        val guidedInstructionsView =
            view.requireViewById<GuidedInstructionsView>(R.id.vzb_guided_app_install_guided_instructions_view)
        populateInstructions(deviceInstance, guidedInstructionsView)

        val actionControlsView =
            view.requireViewById<ActionControlsView>(R.id.vzb_guided_app_install_action_controls_view)
        actionControlsView.setLayoutOption(0)
        actionControlsView.confirmActionButton.text =
            FeatureConfig.getInstance().okButtonText
        actionControlsView.confirmActionButton.setOnClickListener { v ->
            onOkClicked(v)
        }
    }

    override fun getCardType(): String {
        return "GUIDED_APP_INSTALL_OVERLAY_CARD"
    }

    private fun getDeviceConfigName(deviceInstance: Device?): String {
        return FeatureConfig.getInstance().getCardImageUrl(deviceInstance?.deviceType?.configName ?: "")
    }

    private fun onOkClicked(view: View) {
        // The presenter is notified before the card is dismissed.
        presenter?.onOkButtonTapped()
        dismiss("USER_TAPPED_ON_OK")
    }

    private fun populateInstructions(
        deviceInstance: Device?,
        guidedInstructionsView: GuidedInstructionsView
    ) {
        val configInstructions = FeatureConfig.getInstance().getCardInstructions(deviceInstance?.deviceType?.configName ?: "")
        guidedInstructionsView.setInstructions(deviceInstance, configInstructions)
    }

    private fun loadLocalImage(loadingContainer: BelsarioLoadingSpinner,
                               remoteImage: BelsarioImageView,
                               id: Int) {
        val bitmap = UiUtils.drawableToBitmap(context, id)
        bitmap?.let { remoteImage.setImageBitmap(it) }
        // The spinner is hidden even when the drawable cannot be converted to a bitmap.
        loadingContainer.visibility = View.GONE
    }

    private fun loadRemoteImage(loadingContainer: BelsarioLoadingSpinner,
                                remoteImage: BelsarioImageView,
                                url: String) {
        remoteImage.loadImage(url, ImageLoadCallback(remoteImage, loadingContainer))
    }

    /**
     * A nested, non-inner class, so it holds only the two views and has no reference to the
     * fragment.
     */
    private class ImageLoadCallback(
        private val imageView: BelsarioImageView,
        private val spinner: BelsarioLoadingSpinner
    ) :
        ICommandCallback<Bitmap> {

        override fun onSuccess(value: Bitmap) {
            imageView.setImageBitmap(value)
            spinner.visibility = View.GONE
        }

        override fun onFailure(error: BelsarioError?) {
            // On failure the spinner stays visible and no image is set; the only effect is a
            // verbose log entry.
            Logger.v(
                TAG,
                "Error loading the image, error = " + (error ?: "unknown")
            )
        }
    }

    companion object {
        private const val TAG = "GuidedInstallCardFragment"
    }
}
