/*
 * Launch-specific exception that forwards a message, and optionally a cause, to BaseException.
 */
package tv.belsario.repackaged;

public class LaunchException extends BaseException {
    public LaunchException(String message) {
        super(message);
    }

    public LaunchException(String message, Throwable t) {
        super(message, t);
    }
}
