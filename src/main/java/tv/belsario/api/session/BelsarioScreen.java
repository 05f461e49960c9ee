package tv.belsario.api.session;

import tv.belsario.repackaged.Device;

/** The screen of a cast session, as the app sees it. */
public class BelsarioScreen {

    /** What the screen tells of itself. */
    public static class ScreenInfo {
        public final String friendlyName;
        public final String manufacturer;
        public final String modelName;

        ScreenInfo(Device device) {
            friendlyName = device.friendlyName;
            manufacturer = device.manufacturer;
            modelName = device.modelName;
        }
    }

    private final ScreenInfo screenInfo;

    public BelsarioScreen(Device device) {
        screenInfo = new ScreenInfo(device);
    }

    public ScreenInfo getScreenInfo() {
        return screenInfo;
    }
}
