package tv.belsario.repackaged;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * A screen found on the network (or the phone itself): who it is, where it answers, and the
 * controller that drives it.
 */
public class Device implements Comparable<Device> {

    private static final Device PHONE = new Device();
    private static final Device NONE_DEVICE = new Device();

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
    public volatile boolean active = true;
    /** What the screen's device info tells of its network and ids, when it told it. */
    public String idfa;
    public String wifiSsid;
    public String wifiBssid;
    public String wifiMacAddress;
    public String ethMacAddress;
    public String macAddress;
    public String wolMacAddress;
    public String deviceVersion;
    /** How often DEVICE_DISCOVERED was logged for this screen. */
    public int discoveredEventCount;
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
        DeviceInfo info = new DeviceInfo(deviceType);
        info.wolMacAddress = wolMacAddress;
        return info;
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

    /** Whether the screen's type is allowed by the config. */
    public enum AllowedStatus { ALLOWED, NOT_ALLOWED }

    public AllowedStatus getAllowedStatus() {
        return isAllowed() ? AllowedStatus.ALLOWED : AllowedStatus.NOT_ALLOWED;
    }

    /** True while the screen answers discovery. */
    public boolean isActive() {
        return active;
    }

    /** True when the screen was described and a controller can be made for it. */
    public boolean isAvailable() {
        return active && controller != null;
    }

    public String getInternalIp() {
        return ipAddress;
    }

    /** The screen picked (or connected). */
    public static Device getSelectedDevice() {
        return ConnectionManager.getInstance().getSelectedDevice();
    }

    public static Device none() {
        return NONE_DEVICE;
    }

    /** Whether the screen can be woken from standby (its MAC address is known). */
    public boolean supportsPowerOn() {
        return wolMacAddress != null && !wolMacAddress.isEmpty();
    }

    /** A screen that stopped answering discovery is taken as off. */
    public boolean isPoweredOff() {
        return !active;
    }

    public boolean isConnected() {
        return this == ConnectionManager.getInstance().getConnectedScreen();
    }

    /** The SSDP record that found the screen. */
    public SsdpInstance getSsdpInstance() {
        DiscoveredDevice found = discoveredDevices.get(DeviceProtocol.DIAL);
        return found instanceof SsdpInstance ? (SsdpInstance) found : new SsdpInstance();
    }

    /** Sorted by name. */
    @Override
    public int compareTo(Device other) {
        return String.valueOf(friendlyName).compareToIgnoreCase(String.valueOf(other.friendlyName));
    }

    /** The device standing for "no screen picked". */
    public static Device getNoneDevice() {
        return NONE_DEVICE;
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
