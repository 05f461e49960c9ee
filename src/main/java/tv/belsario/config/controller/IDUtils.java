package tv.belsario.config.controller;

/** The kind of device this SDK runs on, as it names itself in config requests and metrics. */
public class IDUtils {
    private static String myDeviceType = "android";

    public static void setMyDeviceType(String type) {
        myDeviceType = type;
    }

    /** This phone's name as others see it: its model. */
    public static String getMyDeviceName() {
        return android.os.Build.MODEL;
    }

    public static String getMyDeviceType() {
        return myDeviceType;
    }
}
