package tv.belsario.environment.net.info;

/**
 * The phone's network as the SDK needs it: whether it is on a local network (Wi-Fi or Ethernet),
 * and that network's name and access point.
 */
public class NetworkInfo {
    private final boolean localNetwork;
    private final String ssid;
    private final String bssid;

    public NetworkInfo(boolean localNetwork, String ssid, String bssid) {
        this.localNetwork = localNetwork;
        this.ssid = ssid != null ? ssid : "";
        this.bssid = bssid != null ? bssid : "";
    }

    public boolean isConnectedToLocalNetwork() {
        return localNetwork;
    }

    public String getSsid() {
        return ssid;
    }

    public String getBssid() {
        return bssid;
    }

    @Override
    public String toString() {
        return "NetworkInfo[local=" + localNetwork + " ssid=" + ssid + "]";
    }
}
