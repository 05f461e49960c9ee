package tv.belsario.repackaged;

/** The base of the SDK's checked exceptions. */
public class BaseException extends Exception {
    public BaseException(String message) {
        super(message);
    }

    public BaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
