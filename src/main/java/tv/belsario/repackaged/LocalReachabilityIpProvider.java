/*
 * Formats the gateway address of the Wi-Fi DHCP lease as dotted text for the network handler
 * factory. It gives an empty string when there is no context, no Wi-Fi service, no lease or a zero
 * gateway.
 */
package tv.belsario.repackaged;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import tv.belsario.environment.net.handler.factory.NetworkHandlerFactory;

/**
 * The Wi-Fi gateway's address, from the DHCP lease; empty when there is none.
 */
public class LocalReachabilityIpProvider implements NetworkHandlerFactory.LocalReachabilityIPProvider {
    @Override
    @SuppressWarnings("deprecation")
    public String getLocalReachabilityIP() {
        Context context = NetworkHandlerFactory.getApplicationContext();
        WifiManager wifi = context != null ? (WifiManager) context.getSystemService(Context.WIFI_SERVICE) : null;
        DhcpInfo dhcp = wifi != null ? wifi.getDhcpInfo() : null;
        if (dhcp == null || dhcp.gateway == 0) return "";
        int g = dhcp.gateway;
        // The int holds the first octet in its lowest byte, so 0x0101A8C0 gives 192.168.1.1.
        return (g & 0xff) + "." + ((g >> 8) & 0xff) + "." + ((g >> 16) & 0xff) + "." + ((g >> 24) & 0xff);
    }
}
