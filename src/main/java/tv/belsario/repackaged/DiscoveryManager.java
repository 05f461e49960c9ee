package tv.belsario.repackaged;

import android.app.Application;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import tv.belsario.R;
import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.Logger;

/**
 * Finds screens on the local network: an SSDP search for DIAL (and Roku ECP) devices at the
 * tv_ssdp_address setting, each answer's description read from its LOCATION, and the device put
 * in the DeviceCache. Runs while on a local network with a fetched config.
 */
public class DiscoveryManager {

    private static final String TAG = "DiscoveryManager";
    static final String[] SEARCH_TARGETS = {"urn:dial-multiscreen-org:service:dial:1", "roku:ecp"};
    static final int SEARCH_WINDOW_MS = 2000;

    private static DiscoveryManager instance;

    private Application application;
    private volatile boolean active;

    public static synchronized DiscoveryManager getInstance() {
        if (instance == null) instance = new DiscoveryManager();
        return instance;
    }

    public void init(Application application) {
        this.application = application;
    }

    public void onWifiConnected() {
        Logger.d(TAG, "Wi-Fi connected; discovery waits for config");
    }

    public void onConfigFetched() {
        active = true;
        startDiscovery();
    }

    public void onConfigFetchFailed() {
        active = false;
        DeviceCache.getInstance().clear();
    }

    public void onWifiDisconnected() {
        active = false;
        DeviceCache.getInstance().clear();
    }

    public boolean isActive() {
        return active;
    }

    /** Searches once in the background. */
    public void startDiscovery() {
        if (!active || application == null) return;
        final String address = application.getString(R.string.tv_ssdp_address);
        AsyncManager.runInBackground(new Runnable() {
            @Override
            public void run() {
                search(address);
            }
        });
    }

    void search(String address) {
        int colon = address.lastIndexOf(':');
        try (DatagramSocket socket = new DatagramSocket()) {
            InetAddress host = InetAddress.getByName(address.substring(0, colon));
            int port = Integer.parseInt(address.substring(colon + 1));
            for (String target : SEARCH_TARGETS) {
                byte[] request = ("M-SEARCH * HTTP/1.1\r\nHOST: " + address + "\r\nMAN: \"ssdp:discover\"\r\nMX: 1\r\nST: "
                        + target + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII);
                socket.send(new DatagramPacket(request, request.length, host, port));
            }
            long end = System.currentTimeMillis() + SEARCH_WINDOW_MS;
            byte[] buffer = new byte[4096];
            while (active) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) break;
                socket.setSoTimeout((int) left);
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(packet);
                } catch (SocketTimeoutException e) {
                    break;
                }
                Map<String, String> headers = parseHeaders(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.US_ASCII));
                Device device = describe(headers, packet.getAddress().getHostAddress());
                if (device != null && active) {
                    if (device.isAllowed()) device.controller = ControllerFactory2.createController(device);
                    DeviceCache.getInstance().put(device);
                }
            }
        } catch (Exception e) {
            Logger.w(TAG, "SSDP search failed: " + e);
        }
    }

    static Map<String, String> parseHeaders(String response) {
        Map<String, String> headers = new HashMap<>();
        for (String line : response.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0) headers.put(line.substring(0, colon).trim().toUpperCase(Locale.ROOT), line.substring(colon + 1).trim());
        }
        return headers;
    }

    /** The device an SSDP answer tells of, from its description; null when that can't be read. */
    static Device describe(Map<String, String> headers, String ip) {
        String location = headers.get("LOCATION");
        if (location == null) return null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(location).openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            if (connection.getResponseCode() != 200) return null;
            String appUrl = connection.getHeaderField("Application-URL");
            Document xml;
            try (InputStream in = connection.getInputStream()) {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                xml = factory.newDocumentBuilder().parse(in);
            }
            SsdpInstance record = new SsdpInstance(value(headers, "ST"), ip, value(headers, "SERVER"),
                    value(headers, "USN"), location);
            record.friendlyName = text(xml, "friendlyName");
            record.name = record.friendlyName;
            record.manufacturer = text(xml, "manufacturer");
            record.modelName = text(xml, "modelName");
            record.model = record.modelName;
            record.modelNumber = text(xml, "modelNumber");
            record.modelDescription = text(xml, "modelDescription");
            record.serialNumber = text(xml, "serialNumber");
            record.controlUrl = appUrl != null ? appUrl : "";
            record.state = DiscoveredDevice.State.DESCRIBED;

            Device device = new Device();
            device.ipAddress = ip;
            device.xmlUrl = location;
            device.usn = record.usn;
            device.controlUrl = record.controlUrl;
            device.friendlyName = record.friendlyName;
            device.name = record.friendlyName;
            device.manufacturer = record.manufacturer;
            device.modelName = record.modelName;
            device.model = record.modelName;
            device.modelNumber = record.modelNumber;
            device.serialNumber = record.serialNumber;
            device.discoveredDevices.put(record.protocol, record);
            device.setDeviceType(record.getDeviceType());
            device.updateId();
            return device;
        } catch (Exception e) {
            Logger.w(TAG, "Description at " + location + " unreadable: " + e);
            return null;
        }
    }

    private static String value(Map<String, String> headers, String name) {
        String value = headers.get(name);
        return value != null ? value : "";
    }

    private static String text(Document xml, String tag) {
        NodeList nodes = xml.getElementsByTagName(tag);
        return nodes.getLength() > 0 ? nodes.item(0).getTextContent().trim() : "";
    }
}
