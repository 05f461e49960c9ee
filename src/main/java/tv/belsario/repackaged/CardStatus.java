package tv.belsario.repackaged;

/** Whether a card is to be shown for a new session. */
public enum CardStatus {
    NONE, SHOW, HIDE
}
