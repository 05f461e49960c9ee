package tv.belsario.repackaged;

/**
 * Makes the SDK's singletons that listen from the start: the current video model (for the
 * devices' sync messages) and the device cache.
 */
public class StartupHelper {
    public static void init() {
        CurrentVideoModel.getInstance();
        DeviceCache.getInstance();
    }
}
