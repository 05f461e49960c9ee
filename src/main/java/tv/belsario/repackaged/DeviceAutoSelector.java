/*
 * Chooses a device from DeviceCache according to a policy and keeps the result until the next
 * call. Callers set the policy and, for the two specific policies, the target device, then call
 * autoSelect and read getAutoSelectedDevice. Every autoSelect branch clears the previous result
 * before searching, so a miss always leaves null. A match under SpecificDeviceInstance also moves
 * the connection manager to DISCONNECTED.
 */
package tv.belsario.repackaged;

import android.text.TextUtils;

import java.util.List;

import tv.belsario.utils.Logger;

/**
 * Description:  Picks a device automatically according to the selected policy
 */
public class DeviceAutoSelector {

    public enum AutoSelectPolicy {
        None,
        SpecificDeviceInstance,
        SpecificDeviceAttributes,
        SingleDeviceInstance,
        FirstDeviceInstance
    }

    private static final String TAG = "e0";

    private AutoSelectPolicy policy;

    private boolean forceSelect;

    private Device specificDevice;

    private Device autoSelectedDevice;

    /**
     * Starts in the same state that reset restores: policy None, no force, no target, no result.
     */
    public DeviceAutoSelector() {
        // initialize variables
        policy = AutoSelectPolicy.None;
        forceSelect = false;
        specificDevice = null;
        autoSelectedDevice = null;
    }

    public void reset() {
        policy = AutoSelectPolicy.None;
        forceSelect = false;
        specificDevice = null;
        autoSelectedDevice = null;
    }

    /**
     * An empty device type returns before the target is replaced, so the old specificDevice stays.
     * An empty ip leaves the new device's ipAddress as Device sets it.
     */
    public void addDeviceByAddress(String deviceType, String ip) {

        // This local shadows the autoSelectedDevice field; only specificDevice is changed by this
        // method.
        Device autoSelectedDevice = new Device();
        if (!TextUtils.isEmpty(deviceType)) {
            autoSelectedDevice.setDeviceType(DeviceType2.fromString(deviceType));
        } else {
            return;
        }

        if (!TextUtils.isEmpty(ip)) {
            autoSelectedDevice.ipAddress = ip;
        }

        // Runs after type and address are set, so the id is computed from them before the device
        // is stored as the target.
        autoSelectedDevice.updateId();
        setSpecificDevice(autoSelectedDevice);
    }

    public void setPolicy(AutoSelectPolicy policy, boolean forceSelect) {
        this.policy = policy;
        this.forceSelect = forceSelect;
    }

    public void setSpecificDevice(Device specificDevice) {
        this.specificDevice = specificDevice;
    }

    public void autoSelect() {
        if (this.policy == AutoSelectPolicy.None) {
            Logger.v(TAG, "Policy is none");
            this.autoSelectedDevice = null;
            Logger.v(TAG, "AutoselectedDevice = " + this.autoSelectedDevice);
            return;
        }

        List<Device> devices = DeviceCache.getInstance().getDevices();

        if (this.policy == AutoSelectPolicy.SpecificDeviceInstance) {
            Logger.v(TAG, "Policy is specificDeviceInstance = " + this.specificDevice);
            this.autoSelectedDevice = null;
            // With no target set, the result stays null. The first cached device that equals the
            // target wins.
            if (this.specificDevice != null) {
                for (Device d : devices) {
                    if (d.equals(this.specificDevice)) {
                        this.autoSelectedDevice = d;
                        Logger.v(TAG, "AutoselectedDevice = " + this.autoSelectedDevice.getDescription());
                        ConnectionManager.getInstance().setConnectionState(DeviceConnectionManager.ConnectionState.DISCONNECTED, null);
                        break;
                    }
                }
            }
            return;
        }

        if (this.policy == AutoSelectPolicy.SpecificDeviceAttributes) {
            Logger.v(TAG, "Policy is specificDeviceAttributes = " + this.specificDevice);
            this.autoSelectedDevice = null;
            if (this.specificDevice != null) {
                for (Device d : devices) {
                    // Type must match, and then the address must match case-insensitively or the
                    // target address must be "UNKNOWN". For example, a target with some type and
                    // ipAddress "UNKNOWN" picks the first cached device of that type, whatever its
                    // address. Both ipAddress values must be non-null here.
                    if (d.getDeviceType().equals(this.specificDevice.getDeviceType()) &&
                            (d.ipAddress.equalsIgnoreCase(this.specificDevice.ipAddress) ||
                                    (this.specificDevice.ipAddress.equalsIgnoreCase("UNKNOWN")))) {
                        this.autoSelectedDevice = d;
                        Logger.v(TAG, "AutoselectedDevice = " + this.autoSelectedDevice.getDescription());
                        break;
                    }
                }
            }
            return;
        }

        if (this.policy == AutoSelectPolicy.SingleDeviceInstance) {
            Logger.v(TAG, "Policy is singleDeviceAttributes");
            this.autoSelectedDevice = null;
            // Selects only when exactly one device is cached; zero or several devices leave the
            // result null.
            if (devices.size() == 1) {
                this.autoSelectedDevice = devices.get(0);
            }
            Logger.v(TAG, "AutoselectedDevice = " + this.autoSelectedDevice);
            return;
        }

        if (this.policy == AutoSelectPolicy.FirstDeviceInstance) {
            this.autoSelectedDevice = null;
            // Takes the first device in cache order, or null when the cache is empty.
            if (devices.size() > 0) {
                this.autoSelectedDevice = devices.get(0);
            }
            Logger.v(TAG, "AutoselectedDevice = " + this.autoSelectedDevice);
        }
    }

    public Device getAutoSelectedDevice() {
        return autoSelectedDevice;
    }

    public AutoSelectPolicy getPolicy() {
        return policy;
    }

    public Device getSpecificDevice() {
        return specificDevice;
    }

    public boolean isForceSelect() {
        return forceSelect;
    }
}
