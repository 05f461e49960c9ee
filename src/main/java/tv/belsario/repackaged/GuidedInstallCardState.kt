package tv.belsario.repackaged

import androidx.fragment.app.Fragment
import tv.belsario.utils.Logger

/**
 * Corresponding presenter to GuidedInstallCardFragment.
 */
class GuidedInstallCardState(parentStateManager: StateManager) :
    BaseTask(parentStateManager), OverlayCardPresenter {

    private var deviceInstance: Device? = null

    override fun enterState(): Boolean {
        if (!super.enterState()) {
            return false
        }

        cardFragmentHolder = ActivityTracker.getInstance().register(this)

        return true
    }

    override fun getDeviceInstance(): Device? {
        return deviceInstance
    }

    override fun cardWasDismissed(fragment: Fragment?) {
        // The connection is reset before the base class handles the dismissal.
        ConnectionManager.getInstance().reset()
        super.cardWasDismissed(fragment)
    }

    /**
     * Called when ok button is tapped
     */
    override fun onOkButtonTapped() {
        Logger.d(logTag, "userDidTapOkButton")
    }

    override fun start(): Boolean {
        if (!super.start()) {
            return false
        }

        // Captured before enterState registers the card, so the fragment's getDeviceInstance()
        // returns this device when it builds its view.
        deviceInstance = ConnectionManager.getInstance().connectingDevice

        enterState()

        return true
    }
}
