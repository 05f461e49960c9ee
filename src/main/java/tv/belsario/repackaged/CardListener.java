package tv.belsario.repackaged;

/** What listens to a card of the SDK's UI: told when the user closes the card. */
public interface CardListener {
    void onCardDismissed();
}
