package tv.belsario.api;

/**
 * Options of one SmartPlay call.
 */
public class SmartPlayOptions {
    /** True when the call comes from a smart notification. */
    public boolean isFromSmartNotification = false;
}
