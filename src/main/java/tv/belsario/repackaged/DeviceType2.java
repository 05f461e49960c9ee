package tv.belsario.repackaged;

/**
 * The kinds of screen the SDK tells apart, with the name its config uses for each, and the
 * markers discovery gives to what it could not place.
 */
public enum DeviceType2 {
    NONE("none"),
    PHONE("phone"),
    GOOGLE_CAST("chromecast"),
    ROKU("roku"),
    FIRE_TV("firetv"),
    LG_WEBOS("lg_webos"),
    LG_NETCAST("lg_netcast"),
    SAMSUNG_TIZEN("samsung_tizen"),
    SONY_BLURAY("sony_bluray"),
    SONY_SCALAR("sony_scalar"),
    SONY_WEBAPI("sony_webapi"),
    VIZIO_SMARTCAST("vizio"),
    DIAL_RULE_MATCH("dial"),
    RULE_MATCHED_RENDERER("renderer"),
    DISCOVERY_UPDATE_TYPE("discovery_update"),
    DISCOVERY_UPDATE_ALT_TYPE("discovery_update_alt"),
    WAN_DEVICE("wan"),
    WIFI_DEVICE("wifi"),
    UNRECOGNIZED("unrecognized"),
    UNSUPPORTED("unsupported");

    public final String configName;

    DeviceType2(String configName) {
        this.configName = configName;
    }

    /** The type with this config name or enum name, else UNRECOGNIZED. */
    public static DeviceType2 fromString(String name) {
        for (DeviceType2 type : values()) {
            if (type.configName.equalsIgnoreCase(name) || type.name().equalsIgnoreCase(name)) return type;
        }
        return UNRECOGNIZED;
    }
}
