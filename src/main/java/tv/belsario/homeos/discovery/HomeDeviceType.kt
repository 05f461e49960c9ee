package tv.belsario.homeos.discovery

/**
 * The kinds of home device discovery reports, by the config name of their type.
 */
enum class HomeDeviceType(val value: String) {
    CHROMECAST("chromecast"), ROKU("roku"), FIRETV("firetv"), LG("lg_webos"), SAMSUNG("samsung_tizen"),
    SONY("sony_bluray"), VIZIO("vizio"), OTHER("other");

    companion object {
        @JvmStatic
        fun ofValue(value: String?): HomeDeviceType = values().firstOrNull { it.value == value } ?: OTHER
    }
}
