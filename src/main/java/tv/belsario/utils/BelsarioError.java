/*
 * An Exception that carries a code name beside its message and is made only through the two
 * factories; the one-argument factory uses GENERIC_ERROR.
 */
package tv.belsario.utils;

/**
 * An SDK error: a code name and a message.
 */
public class BelsarioError extends Exception {

    private final String code;

    private BelsarioError(String code, String message) {
        super(message);
        this.code = code;
    }

    public static BelsarioError newError(String message) {
        return new BelsarioError("GENERIC_ERROR", message);
    }

    public static BelsarioError newError(String code, String message) {
        return new BelsarioError(code, message);
    }

    public String getError() {
        return code;
    }

    @Override
    public String toString() {
        // For example, newError("boom") prints as "GENERIC_ERROR: boom".
        return code + ": " + getMessage();
    }
}
