/*
 * A DeviceException subtype carrying a message and, optionally, a cause.
 */
package tv.belsario.repackaged;

public class SdkException extends DeviceException {
    public SdkException(String msg) {
        super(msg);
    }
    public SdkException(String msg, Throwable t) {
        super(msg, t);
    }
}
