package tv.belsario.config.controller;

/** The kind of device this SDK runs on, as it names itself in config requests and metrics. */
public class IDUtils {
    private static String myDeviceType = "android";

    public static void setMyDeviceType(String type) {
        myDeviceType = type;
    }

    public static String getMyDeviceType() {
        return myDeviceType;
    }
}
