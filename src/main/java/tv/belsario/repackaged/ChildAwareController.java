package tv.belsario.repackaged;

/** A controller told of the client that wraps it. */
public interface ChildAwareController {
    void setChild(ScreenDevice child);
}
