package tv.belsario.repackaged;

/** A card of the SDK's UI (a fragment in RemoteActivity) with the step that listens to it. */
public interface CardFragmentHolder<L extends CardListener> {

    void setListener(L listener);

    /** Shows a short message to the user on the card. */
    void showMessage(String message);
}
