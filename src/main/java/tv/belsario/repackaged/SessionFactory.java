/*
 * Wraps a device in a DeviceHolder, or returns null for a null device; a SPECIAL device type gets
 * a SpecialDeviceHolder whose wrappedHolder is that plain holder, and every other type gets the
 * plain holder.
 */
package tv.belsario.repackaged;

public class SessionFactory {

    public static DeviceHolder createSession(Device screenDevice) {
        if (screenDevice == null) {
            return null;
        }

        DeviceHolder deviceHolder = new DeviceHolder();
        deviceHolder.device = screenDevice;

        DeviceType2 dt = screenDevice.getDeviceType();
        switch (dt) {
            case SPECIAL:
                SpecialDeviceHolder specialPurposeDeviceHolder = new SpecialDeviceHolder();
                specialPurposeDeviceHolder.wrappedHolder = deviceHolder;
                return specialPurposeDeviceHolder;
            default:
                return deviceHolder;
        }

    }
}
