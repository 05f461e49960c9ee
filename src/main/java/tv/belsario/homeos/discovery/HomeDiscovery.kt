package tv.belsario.homeos.discovery

/**
 * The devices found in the home, and who wants to hear when they change.
 */
interface HomeDiscovery {
    interface Listener {
        fun onDevicesChanged(devices: List<HomeDevice>)
    }

    fun getDevices(): List<HomeDevice>
    fun addListener(listener: Listener)
    fun removeListener(listener: Listener)
}
