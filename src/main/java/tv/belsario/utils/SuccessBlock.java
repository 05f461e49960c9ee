package tv.belsario.utils;

/** A request's answer: whether it succeeded, and what it found. */
public class SuccessBlock {
    private final boolean success;
    private final Object info;

    public SuccessBlock(boolean success, Object info) {
        this.success = success;
        this.info = info;
    }

    public boolean isSuccessStatus() {
        return success;
    }

    public Object getInfo() {
        return info;
    }
}
