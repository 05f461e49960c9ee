package tv.belsario.repackaged;

import tv.belsario.api.ScreenType;

/**
 * How the SDK shows and streams to a device of a type.
 */
public class DeviceInfo {

    public final DeviceType2 type;
    public final String typeName;
    /** The type's config name, the key of its screen config. */
    public final String deviceType;
    public String targetAppId = "";
    /** The MAC a Wake-on-LAN packet names, when the device told it. */
    public String wolMacAddress;

    public DeviceInfo(DeviceType2 type) {
        this.type = type;
        this.typeName = type.configName;
        this.deviceType = type.configName;
        tv.belsario.config.api.ScreenDeviceConfig config = getScreenDeviceConfig();
        if (config != null) targetAppId = config.mTargetAppId;
    }

    public String getDisplayName() {
        return typeName;
    }

    /** The config of screens of this type, or null when the config has none. */
    public tv.belsario.config.api.ScreenDeviceConfig getScreenDeviceConfig() {
        return tv.belsario.config.api.ConfigManager.getInstance().getScreenDeviceConfig(typeName);
    }

    public tv.belsario.config.api.ScreenDeviceConfig getScreenConfig() {
        return getScreenDeviceConfig();
    }

    public ScreenType getScreenType() {
        return new ScreenType(typeName);
    }
}
