package tv.belsario.repackaged;

/** The smart install card of the SDK's UI and the step that presents it. */
public interface SmartInstallContract {

    interface MultiDeviceSmartInstallPresenter extends CardListener {
    }

    interface MultiDeviceSmartInstallCardView extends CardFragmentHolder<MultiDeviceSmartInstallPresenter> {
    }
}
