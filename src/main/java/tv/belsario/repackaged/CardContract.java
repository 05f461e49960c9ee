package tv.belsario.repackaged;

/** The app install card of the SDK's UI and the step that presents it. */
public interface CardContract {

    interface Presenter extends CardListener {
    }

    interface Card extends CardFragmentHolder<Presenter> {
    }
}
