/*
 * Builds a Wake-on-LAN magic packet from a device's MAC text and sends it once as a UDP broadcast
 * to the host and port of the tv_wol_address setting. canWake and wake share the same mac parser,
 * so a device passes canWake exactly when wake gets past its MAC check. Every failure in wake is
 * logged and turned into false, not thrown.
 */
package tv.belsario.repackaged;

import android.content.Context;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import tv.belsario.R;
import tv.belsario.utils.Logger;

/**
 * Wakes a screen with a Wake-on-LAN magic packet (6 x 0xFF, then its MAC 16 times) sent to the
 * tv_wol_address setting.
 */
public class WakeOnLanSender {

    private static final String TAG = "WakeOnLanSender";

    private final Context context;

    public WakeOnLanSender(Context context) {
        this.context = context;
    }

    public boolean canWake(DeviceInfo info) {
        return mac(info.wolMacAddress) != null;
    }

    /** Sends the packet; false when the MAC is unknown or the send fails. */
    public boolean wake(DeviceInfo info) {
        byte[] mac = mac(info.wolMacAddress);
        if (mac == null) return false;
        // 6 sync bytes plus 16 copies of the 6-byte MAC: 6 + 96 = 102 bytes.
        byte[] packet = new byte[6 + 16 * 6];
        for (int i = 0; i < 6; i++) packet[i] = (byte) 0xff;
        // Copies the MAC at offsets 6, 12, ... 96, filling the packet to its end.
        for (int i = 6; i < packet.length; i += 6) System.arraycopy(mac, 0, packet, i, 6);
        String address = tv.belsario.config.api.ConfigManager.setting(context, R.string.tv_wol_address);
        // The last colon splits host from port, as in "host:9"; an address with no colon or a bad
        // port throws inside the try below, so wake returns false.
        int colon = address.lastIndexOf(':');
        try (DatagramSocket socket = new DatagramSocket()) {
            // Broadcast must be enabled for the socket to send to a broadcast address.
            socket.setBroadcast(true);
            socket.send(new DatagramPacket(packet, packet.length, InetAddress.getByName(address.substring(0, colon)),
                    Integer.parseInt(address.substring(colon + 1))));
            return true;
        } catch (Exception e) {
            Logger.w(TAG, "Wake-on-LAN failed: " + e);
            return false;
        }
    }

    static byte[] mac(String text) {
        if (text == null) return null;
        // Accepts colons or dashes, as in "AA:BB:CC:DD:EE:FF" or "AA-BB-CC-DD-EE-FF"; any count of
        // parts other than six gives null.
        String[] parts = text.split("[:-]");
        if (parts.length != 6) return null;
        byte[] mac = new byte[6];
        try {
            // Each part is read as hexadecimal; a part that is not hex makes the whole MAC null.
            for (int i = 0; i < 6; i++) mac[i] = (byte) Integer.parseInt(parts[i], 16);
        } catch (NumberFormatException e) {
            return null;
        }
        return mac;
    }
}
