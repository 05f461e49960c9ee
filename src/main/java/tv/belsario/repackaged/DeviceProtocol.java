package tv.belsario.repackaged;

/**
 * How a device was found and is spoken to; NSD-found protocols carry their DNS-SD service type.
 */
public enum DeviceProtocol {
    UNKNOWN(""),
    DIAL(""),
    ECP(""),
    SONY_IRCC(""),
    SONY_SCALAR_WEB_API(""),
    LG_WEBOS(""),
    UPNP_ROOT(""),
    AV_TRANSPORT(""),
    CONNECTION_MANAGER(""),
    MEDIA_RENDERER(""),
    RENDERING_CONTROL(""),
    WAN_DEVICE(""),
    WIFI_DEVICE(""),
    SAMSUNG_MSF(""),
    AIRPLAY("_airplay._tcp."),
    TIVO("_tivo-device._tcp."),
    VIZIOCAST("_viziocast._tcp.");

    public final String serviceType;

    DeviceProtocol(String serviceType) {
        this.serviceType = serviceType;
    }
}
