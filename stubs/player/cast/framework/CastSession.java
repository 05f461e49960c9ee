// Stand-in for the Google Cast framework (refused): a session with a cast device, by the device's name.
package com.google.android.gms.cast.framework;

public final class CastSession {
    private final String mDeviceName;

    CastSession(String deviceName) {
        mDeviceName = deviceName;
    }

    @Override
    public String toString() {
        return "CastSession[" + mDeviceName + "]";
    }
}
