package tv.belsario.repackaged;

/** The cast introduction card of the SDK's UI and the step that presents it. */
public interface CastIntroductionContract {

    interface Presenter extends CardListener {
    }

    interface CastIntroductionCard extends CardFragmentHolder<Presenter> {
    }
}
