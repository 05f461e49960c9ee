package tv.belsario.repackaged

import tv.belsario.utils.Logger

/**
 * Corresponding presenter to GuidedInstallCardFragment.
 */
class GuidedInstallCardState(parentStateManager: FeatureHost?) :
    BaseTask(parentStateManager), OverlayCardPresenter {

    private var deviceInstance: Device? = null

    override fun showUi(): Boolean {
        if (!super.showUi()) {
            return false
        }

        view = ActivityTracker.getUiStackManager().showGuidedAppInstall(this)

        return true
    }

    override fun getDeviceInstance(): Device? {
        return deviceInstance
    }

    override fun getDevice(): Device? {
        return deviceInstance
    }

    override fun dismiss() {
        onFinish()
    }

    override fun onCardDismissed() {
        // The connection is reset before the base class handles the dismissal.
        ConnectionManager.getInstance().disconnect()
        super.onCardDismissed()
    }

    /**
     * Called when ok button is tapped
     */
    override fun onOkButtonTapped() {
        Logger.d(tag, "userDidTapOkButton")
    }

    override fun start(): Boolean {
        if (!super.start()) {
            return false
        }

        // Captured before showUi registers the card, so the fragment's getDeviceInstance()
        // returns this device when it builds its view.
        deviceInstance = ConnectionManager.getInstance().selectedDevice

        showUi()

        return true
    }
}
