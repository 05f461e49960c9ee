package tv.belsario.repackaged;

import tv.belsario.config.api.ConfigManager;
import tv.belsario.config.api.ScreenDeviceConfig;

/**
 * The kinds of device the SDK tells apart, with the name its config uses for each, and the
 * markers discovery gives to what it could not place.
 */
public enum DeviceType2 {
    NONE("none"),
    PHONE("phone"),
    SPECIAL("special"),
    SMART_INSTALL("smart_install"),
    GOOGLE_CAST("chromecast"),
    CHROMECAST("chromecast_builtin"),
    ROKU("roku"),
    ROKU_TV("roku_tv"),
    AMAZON("amazon"),
    FIRETV("firetv"),
    XBOX_ONE("xbox_one"),
    LG("lg"),
    LG_TV("lg_tv"),
    LG_WEBOS("lg_webos"),
    LG_NETCAST("lg_netcast"),
    SAMSUNG("samsung"),
    SAMSUNG_TV("samsung_tv"),
    SAMSUNG_LINUX("samsung_linux"),
    SAMSUNG_TIZEN("samsung_tizen"),
    SONY("sony"),
    SONY_TV("sony_tv"),
    SONY_BDP("sony_bdp"),
    SONY_BLURAY("sony_bluray"),
    SONY_SCALAR("sony_scalar"),
    SONY_WEBAPI("sony_webapi"),
    VIZIO("vizio"),
    VIZIO_TV("vizio_tv"),
    DISCOVERY_UPDATE_TYPE("discovery_update"),
    DISCOVERY_UPDATE_ALT_TYPE("discovery_update_alt"),
    WAN_DEVICE("wan"),
    WIFI_DEVICE("wifi"),
    UNRECOGNIZED("unrecognized"),
    UNSUPPORTED("unsupported");

    public final String configName;
    public final String typeName;
    public final String typeId;
    public final String configId;
    public final String displayName;

    DeviceType2(String configName) {
        this.configName = configName;
        this.typeName = configName;
        this.typeId = configName;
        this.configId = configName;
        this.displayName = name().replace('_', ' ');
    }

    public String getTypeName() {
        return typeName;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** The config of screens of this type, or null when the config has none. */
    public ScreenDeviceConfig getConfig() {
        return ConfigManager.getInstance().getScreenDeviceConfig(configName);
    }

    public ScreenDeviceConfig getAppConfig() {
        return getConfig();
    }

    /** The type with this config name or enum name, else UNRECOGNIZED. */
    public static DeviceType2 fromString(String name) {
        for (DeviceType2 type : values()) {
            if (type.configName.equalsIgnoreCase(name) || type.name().equalsIgnoreCase(name)) return type;
        }
        return UNRECOGNIZED;
    }

    public static DeviceType2 ofValue(String name) {
        return fromString(name);
    }
}
