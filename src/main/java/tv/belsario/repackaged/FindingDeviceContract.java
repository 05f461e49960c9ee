package tv.belsario.repackaged;

/** The finding device card of the SDK's UI and the step that presents it. */
public interface FindingDeviceContract {

    interface Presenter extends CardListener {
    }

    interface Card extends CardFragmentHolder<Presenter> {
    }
}
