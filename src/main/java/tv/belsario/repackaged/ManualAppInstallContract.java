package tv.belsario.repackaged;

/** The manual app install card of the SDK's UI and the step that presents it. */
public interface ManualAppInstallContract {

    interface Presenter extends CardListener {
    }

    interface Card extends CardFragmentHolder<Presenter> {
    }
}
