package tv.belsario.homeos.discovery

/**
 * A device of the home as discovery reports it.
 */
data class HomeDevice(
    val deviceId: String,
    val name: String,
    val modelName: String,
    val modelNumber: String,
    val manufacturer: String,
    val type: HomeDeviceType
)
