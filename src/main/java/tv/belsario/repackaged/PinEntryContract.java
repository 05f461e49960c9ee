package tv.belsario.repackaged;

/** The pairing PIN entry card of the SDK's UI and the step that presents it. */
public interface PinEntryContract {

    interface PinEntryPresenter extends CardListener {
    }

    interface PinEntryCard extends CardFragmentHolder<PinEntryPresenter> {
    }
}
