package tv.belsario.repackaged;

/** The message card of the SDK's UI and the step that presents it. */
public interface MessageCardContract {

    interface Presenter extends CardListener {
    }

    interface Card extends CardFragmentHolder<Presenter> {
    }
}
