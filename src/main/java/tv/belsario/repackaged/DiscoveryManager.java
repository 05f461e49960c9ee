/*
 * Keeps SSDP searches running in the background while discovery is on. startDiscovery starts a
 * loop that calls search every REFRESH_MS; search sends an M-SEARCH per target and passes each
 * answer's headers to describe. describe fetches and parses the device description into a Device,
 * which goes into the DeviceCache. The rounds counter is the shared stop signal: each start or
 * stop bumps it, and a loop keeps going only while its round is current and active is true. init
 * must come before startDiscovery does anything; losing Wi-Fi or failing the config fetch turns
 * discovery off and empties the cache.
 */
package tv.belsario.repackaged;

import android.app.Application;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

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
    /**
     * One M-SEARCH goes out for each target on every search, so a single screen may answer more
     * than once.
     */
    static final String[] SEARCH_TARGETS = {"urn:dial-multiscreen-org:service:dial:1", "roku:ecp",
            "urn:lge-com:service:webos-second-screen:1"};
    /**
     * The total time a search listens after sending, shared by all receives rather than allowed
     * per packet.
     */
    static final int SEARCH_WINDOW_MS = 2000;
    /**
     * Resolves every external entity in a description to empty content, so referenced DTDs and
     * entities are read as empty instead of being fetched.
     */
    private static final EntityResolver NO_ENTITIES = (publicId, systemId) -> new InputSource(new StringReader(""));

    private static DiscoveryManager instance;

    private Application application;
    private volatile boolean active;
    /**
     * Generation counter: a loop started in round n runs only while rounds still equals n, so any
     * later start or stop ends it at its next check.
     */
    private volatile int rounds;
    /**
     * Set when a start begins and reset to 0 by stopDiscovery; getElapsedDiscoveryTime treats 0 as
     * "not running".
     */
    private volatile long startedAt;
    static final long REFRESH_MS = 3000;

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

    /**
     * Searches in the background, again every REFRESH_MS while discovery is on; screens that stop
     * answering turn inactive, and active again when they answer.
     */
    public void startDiscovery() {
        // Nothing starts until init has supplied the application and onConfigFetched has turned
        // discovery on.
        if (!active || application == null) return;
        final String address = tv.belsario.config.api.ConfigManager.setting(application, R.string.tv_ssdp_address);
        // Bumping the round makes any loop already running exit at its next check, so only the
        // newest loop keeps searching.
        final int round = ++rounds;
        startedAt = System.currentTimeMillis();
        MetricsReporter.getDeviceLogger().logDeviceDiscoveryStarted();
        AsyncManager.runInBackground(new Runnable() {
            @Override
            public void run() {
                // The condition is checked only between rounds, so a superseded loop may finish
                // its current search and sleep before it exits; search itself stops listening
                // early once active turns false.
                while (active && round == rounds) {
                    Set<String> answered = search(address);
                    for (Device device : DeviceCache.getInstance().getDevices()) {
                        // A cached device is marked active only if it answered this round, so a
                        // search that failed and returned an empty set marks every device
                        // inactive.
                        device.active = answered.contains(device.id);
                    }
                    try {
                        Thread.sleep(REFRESH_MS);
                    } catch (InterruptedException e) {
                        // An interrupt ends this loop for good; searching resumes only with
                        // another startDiscovery.
                        return;
                    }
                }
            }
        });
    }

    /** Ends the searches; the screens found stay in the cache. */
    public void stopDiscovery() {
        // Changing the round stops the running loop without touching active, so a later
        // startDiscovery can start again at once.
        rounds++;
        startedAt = 0;
    }

    /** The SDK's screens closed: no more searching for them. */
    public void clear() {
        stopDiscovery();
    }

    /** How long the searches have run, 0 when none runs. */
    public long getElapsedDiscoveryTime() {
        // For example, a start at time t followed by this call at t+1500 ms gives 1500.
        return startedAt == 0 ? 0 : System.currentTimeMillis() - startedAt;
    }

    /** One SSDP search; gives the ids of the devices that answered. */
    Set<String> search(String address) {
        Set<String> answered = new HashSet<>();
        // The setting is split at its last colon: "h:1900" gives host "h" and port 1900. A value
        // with no colon makes substring throw; the catch below logs it and an empty set is
        // returned.
        int colon = address.lastIndexOf(':');
        try (DatagramSocket socket = new DatagramSocket()) {
            InetAddress host = InetAddress.getByName(address.substring(0, colon));
            int port = Integer.parseInt(address.substring(colon + 1));
            for (String target : SEARCH_TARGETS) {
                byte[] request = ("M-SEARCH * HTTP/1.1\r\nHOST: " + address + "\r\nMAN: \"ssdp:discover\"\r\nMX: 1\r\nST: "
                        + target + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII);
                socket.send(new DatagramPacket(request, request.length, host, port));
            }
            // The deadline is fixed once, so each receive waits only for what is left: 1500 ms in,
            // the next receive waits at most 500 ms.
            long end = System.currentTimeMillis() + SEARCH_WINDOW_MS;
            // One buffer serves every packet; only getLength bytes are decoded, so leftovers from
            // a longer earlier answer are ignored.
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
                // A device counts as answering even when it is already cached, which is what keeps
                // it marked active in the loop above.
                if (device != null) answered.add(device.id);
                // A device is added only while discovery is still on and the cache holds no equal
                // device, so repeat answers from one screen do not add it again.
                if (device != null && active && !DeviceCache.getInstance().getDevices().contains(device)) {
                    // Only allowed devices get a controller; other devices are cached without one.
                    if (device.isAllowed()) device.controller = ControllerFactory2.createController(device);
                    DeviceCache.getInstance().put(device);
                    MetricsReporter.getDeviceLogger().logDeviceDiscovered(device);
                }
            }
        } catch (Exception e) {
            Logger.w(TAG, "SSDP search failed: " + e);
        }
        return answered;
    }

    static Map<String, String> parseHeaders(String response) {
        Map<String, String> headers = new HashMap<>();
        // Each line is split at its first colon, so a value that contains colons, such as a
        // LOCATION URL, stays whole. The status line and blank lines have no colon and are
        // skipped. Upper-cased names let "Location" match the LOCATION lookup, and a repeated
        // header keeps its last value.
        for (String line : response.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0) headers.put(line.substring(0, colon).trim().toUpperCase(Locale.ROOT), line.substring(colon + 1).trim());
        }
        return headers;
    }

    /** The device an SSDP answer tells of, from its description; null when that can't be read. */
    static Device describe(Map<String, String> headers, String ip) {
        // Without LOCATION there is no description to fetch, so the answer is dropped.
        String location = headers.get("LOCATION");
        if (location == null) return null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(location).openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            // Only a 200 response is parsed; any other status drops the device.
            if (connection.getResponseCode() != 200) return null;
            // The DIAL Application-URL header of this response becomes the control URL, or an
            // empty string when it is absent.
            String appUrl = connection.getHeaderField("Application-URL");
            byte[] body;
            try (InputStream in = connection.getInputStream()) {
                // The body is read into memory once because it is parsed twice: by DOM for the
                // standard description tags, then by SAX for the extra device-info fields.
                body = in.readAllBytes();
            }
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            builder.setEntityResolver(NO_ENTITIES);
            Document xml = builder.parse(new ByteArrayInputStream(body));
            // SSDP headers missing from the answer become empty strings through value rather than
            // null.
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
            // The device-info fields (network, MACs, advertising id) some screens add
            XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
            DeviceInfoXmlHandler handler = new DeviceInfoXmlHandler(record);
            reader.setContentHandler(handler);
            reader.setErrorHandler(handler);
            reader.setDTDHandler(handler);
            reader.setEntityResolver(NO_ENTITIES);
            reader.parse(new InputSource(new ByteArrayInputStream(body)));

            Device device = new Device();
            device.ipAddress = ip;
            device.xmlUrl = location;
            device.usn = record.usn;
            device.controlUrl = record.controlUrl;
            device.friendlyName = record.friendlyName;
            device.serviceName = record.friendlyName;
            device.name = record.friendlyName;
            device.manufacturer = record.manufacturer;
            device.modelName = record.modelName;
            device.model = record.modelName;
            device.modelNumber = record.modelNumber;
            device.serialNumber = record.serialNumber;
            // Fields the description left empty become null on the Device, so a missing MAC or
            // network name reads as absent.
            device.wifiSsid = emptyToNull(record.networkName);
            device.wifiMacAddress = emptyToNull(record.wifiMac);
            device.ethMacAddress = emptyToNull(record.ethernetMac);
            // The Wi-Fi MAC takes precedence over the Ethernet one; with neither, both macAddress
            // and wolMacAddress stay null.
            device.macAddress = device.wifiMacAddress != null ? device.wifiMacAddress : device.ethMacAddress;
            device.wolMacAddress = device.macAddress;
            device.idfa = emptyToNull(record.advertisingId);
            device.discoveredDevices.put(record.protocol, record);
            device.setDeviceType(record.getDeviceType());
            device.updateId();
            return device;
        } catch (Exception e) {
            Logger.w(TAG, "Description at " + location + " unreadable: " + e);
            return null;
        } finally {
            // The connection is released on every path, including the early null returns.
            if (connection != null) connection.disconnect();
        }
    }

    private static String emptyToNull(String value) {
        return value == null || value.isEmpty() ? null : value;
    }

    private static String value(Map<String, String> headers, String name) {
        String value = headers.get(name);
        return value != null ? value : "";
    }

    private static String text(Document xml, String tag) {
        NodeList nodes = xml.getElementsByTagName(tag);
        // Takes the first element with that tag anywhere in the document, trimmed; an absent tag
        // gives an empty string.
        return nodes.getLength() > 0 ? nodes.item(0).getTextContent().trim() : "";
    }
}
