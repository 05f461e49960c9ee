/*
 * Signals device errors, passing a detail message and an optional cause straight to BaseException
 * and adding only the VERSION_ID constant.
 */
package tv.belsario.repackaged;

public class DeviceException extends BaseException {
    private static final long VERSION_ID = 18652370184765725L;

    public DeviceException(String detailMessage) {
        super(detailMessage);
    }

    public DeviceException(String detailMessage, Throwable causal) {
        super(detailMessage, causal);
    }

}
