package tv.belsario.repackaged;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * A screen found on the network (or the phone itself): who it is, where it answers, and the
 * controller that drives it.
 */
public class Device {

    private static final Device PHONE = new Device();

    static {
        PHONE.deviceType = DeviceType2.PHONE;
        PHONE.name = "This phone";
        PHONE.friendlyName = PHONE.name;
        PHONE.ipAddress = "127.0.0.1";
        PHONE.updateId();
    }

    public String id = "";
    public String deviceId = "";
    public String uniqueDeviceId = "";
    public String name = "";
    public String friendlyName = "";
    public String manufacturer = "";
    public String model = "";
    public String modelName = "";
    public String modelNumber = "";
    public String serialNumber = "";
    public String ipAddress = "UNKNOWN";
    public String usn = "";
    /** Description URL (SSDP LOCATION). */
    public String xmlUrl = "";
    /** DIAL application URL. */
    public String controlUrl = "";
    public DeviceType2 deviceType = DeviceType2.NONE;
    public DeviceController controller;
    /** The name the screen's install service goes by. */
    public String serviceName = "";
    /** The discovery records of the device, by the protocol that found it. */
    public Map<DeviceProtocol, DiscoveredDevice> discoveredDevices = new HashMap<>();
    /** The device's services, by protocol. */
    public Map<DeviceProtocol, Object> services = new HashMap<>();

    public static Device phoneDevice() {
        return PHONE;
    }

    public static Device getLocalDevice() {
        return PHONE;
    }

    public DeviceType2 getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(DeviceType2 type) {
        deviceType = type;
    }

    public DeviceInfo getDeviceInfo() {
        return new DeviceInfo(deviceType);
    }

    /** The id follows the type and address (and the USN, when discovery gave one). */
    public void updateId() {
        id = deviceType.configName + "@" + ipAddress + (usn.isEmpty() ? "" : "/" + usn);
        deviceId = id;
        uniqueDeviceId = id;
    }

    public boolean isAllowed() {
        return DeviceCache.isAllowed(this);
    }

    public String getDescription() {
        return String.format("[%s %s \"%s\" %s]", deviceType.configName, ipAddress, name, modelName);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Device)) return false;
        return id.equals(((Device) other).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        return getDescription();
    }
}
