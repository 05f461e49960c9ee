package tv.belsario.repackaged;

/** The device status card of the SDK's UI and the step that presents it. */
public interface DeviceStatusContract {

    interface LaunchStateListener extends CardListener {
    }

    interface LaunchView extends CardFragmentHolder<LaunchStateListener> {
    }
}
