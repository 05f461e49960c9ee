package tv.belsario.repackaged;

/** A controller told of the client that wraps it, which reports the controller's failures. */
public interface ChildAwareController {
    default void setChild(ScreenDevice child) {
        if (child instanceof AppState) setAppState((AppState) child);
    }

    void setAppState(AppState appState);
}
