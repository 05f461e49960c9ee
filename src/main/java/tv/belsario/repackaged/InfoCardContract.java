package tv.belsario.repackaged;

/** The info card of the SDK's UI and the step that presents it. */
public interface InfoCardContract {

    interface Presenter extends CardListener {
    }

    interface Card extends CardFragmentHolder<Presenter> {
    }
}
