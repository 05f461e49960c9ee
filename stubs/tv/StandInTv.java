/*
 * Stand-in for a TV on the local network (a device that can't be had here). On loopback it answers
 * SSDP searches (unicast UDP) for DIAL, serves its UPnP description with its DIAL Application-URL,
 * runs DIAL apps (GET state, POST launch, DELETE stop), and plays videos through the receiver
 * app's sync channel (POST /sync, JSON sync messages in, status messages out). Switched off it
 * answers nothing until a Wake-on-LAN packet with its MAC reaches its WoL port. As an LG webOS TV
 * (serveWebOs) it answers searches for webOS's second screen instead of DIAL, runs its apps through
 * StandInWebOs, and relays the receiver app's sync channel (POST /relay/...).
 */
package standin.tv;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

/**
 * Imitates a TV that phones find and drive over loopback, with no check that any real device
 * behaves the same way. The constructor starts the HTTP server and a daemon thread that answers
 * SSDP searches. The volatile poweredOn flag is shared by the search, description and DIAL
 * handlers, and the wake thread sets it back to true. powerOff also empties the set of running
 * apps, so the sync channel answers 503 until an app is launched again. Sync messages change one
 * shared video state (guid, status, position, tracks), and status() reports it back to the caller.
 * The MAC address is built from the name's hash behind a fixed 02:00 prefix.
 */
public class StandInTv {

    public final String friendlyName;
    public final String manufacturer;
    public final String modelName;
    public final String uuid;

    private final DatagramSocket ssdp;
    private final HttpServer http;
    private final Set<String> installedApps = new HashSet<>();
    private final Set<String> runningApps = new HashSet<>();
    private final java.util.Map<String, String> store = new java.util.HashMap<>();

    // The receiver app's video
    private String guid = "";
    private String title = "";
    private String url = "";
    private boolean live;
    private String videoStatus = "";
    private long position;
    // The video's tracks: audio 10 (en), 11 (es); captions 20 (en); in use: audio 10, no captions
    private long audioTrack = 10;
    private long textTrack = -1;
    private volatile boolean poweredOn = true;
    public final String mac;
    private DatagramSocket wol;
    private StandInWebOs webOs;
    private String foreground = "com.webos.app.home";

    /** ssdpPort 0 takes a free port (see ssdpAddress). */
    public StandInTv(int ssdpPort, String friendlyName, String manufacturer, String modelName) throws IOException {
        this.friendlyName = friendlyName;
        this.manufacturer = manufacturer;
        this.modelName = modelName;
        this.uuid = "uuid:standin-" + Integer.toHexString(friendlyName.hashCode());
        int h = friendlyName.hashCode();
        this.mac = String.format("02:00:%02x:%02x:%02x:%02x", (h >> 24) & 0xff, (h >> 16) & 0xff, (h >> 8) & 0xff, h & 0xff);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/dd.xml", this::description);
        http.createContext("/apps/", this::dial);
        http.createContext("/sync", this::sync);
        http.createContext("/relay", this::sync);
        http.createContext("/install", this::install);
        http.start();
        ssdp = new DatagramSocket(new InetSocketAddress("127.0.0.1", ssdpPort));
        Thread thread = new Thread(this::answerSearches, "StandInTv-ssdp");
        thread.setDaemon(true);
        thread.start();
    }

    /** Where it answers SSDP searches ("127.0.0.1:port"). */
    public String ssdpAddress() {
        return "127.0.0.1:" + ssdp.getLocalPort();
    }

    /** Switches the TV off; it wakes on a magic packet at the port returned (127.0.0.1). */
    public int powerOff() throws IOException {
        poweredOn = false;
        synchronized (this) {
            runningApps.clear();
        }
        if (wol == null) {
            wol = new DatagramSocket(new InetSocketAddress("127.0.0.1", 0));
            Thread thread = new Thread(this::awaitWake, "StandInTv-wol");
            thread.setDaemon(true);
            thread.start();
        }
        return wol.getLocalPort();
    }

    public boolean isPoweredOn() {
        return poweredOn;
    }

    private void awaitWake() {
        byte[] buffer = new byte[256];
        while (!wol.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                wol.receive(packet);
                byte[] data = packet.getData();
                // A standard Wake-on-LAN magic packet is six 0xFF bytes followed by the MAC
                // address repeated sixteen times, 102 bytes in all. This stub requires the full
                // length but compares only the first copy of the MAC, so a packet with the right
                // header and first copy wakes it whatever the other fifteen copies hold.
                if (packet.getLength() < 102) continue;
                boolean header = true;
                for (int i = 0; i < 6; i++) header &= data[i] == (byte) 0xff;
                String named = String.format("%02x:%02x:%02x:%02x:%02x:%02x", data[6], data[7], data[8], data[9], data[10], data[11]);
                if (header && named.equalsIgnoreCase(mac)) poweredOn = true;
            } catch (IOException closed) {
                return;
            }
        }
    }

    /** Makes it an LG webOS TV; gives its web-socket port (127.0.0.1). */
    public StandInWebOs serveWebOs() throws InterruptedException {
        webOs = new StandInWebOs(this);
        webOs.start();
        for (int i = 0; i < 100 && webOs.getPort() <= 0; i++) Thread.sleep(20);
        return webOs;
    }

    synchronized String foregroundApp() {
        return foreground;
    }

    /** webOS: brings an installed app to the front (false when it isn't installed). */
    synchronized boolean launchApp(String app) {
        if (!installedApps.contains(app)) return false;
        runningApps.add(app);
        foreground = app;
        return true;
    }

    synchronized void closeApp(String app) {
        runningApps.remove(app);
        if (app.equals(foreground)) foreground = "com.webos.app.home";
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public synchronized void install(String app) {
        installedApps.add(app);
    }

    /** Offers an app in the TV's store under a store id (the remote-install service installs it). */
    public synchronized void offerInStore(String storeId, String app) {
        store.put(storeId, app);
    }

    private synchronized void install(HttpExchange exchange) throws IOException {
        String asin = StandInConfigServer.query(exchange).get("asin");
        String app = asin != null ? store.get(asin) : null;
        if (app == null) {
            StandInConfigServer.send(exchange, 404, "");
            return;
        }
        installedApps.add(app);
        StandInConfigServer.send(exchange, 200, "");
    }

    public synchronized boolean isRunning(String app) {
        return runningApps.contains(app);
    }

    public synchronized String getVideoStatus() {
        return videoStatus;
    }

    public synchronized String getVideoGuid() {
        return guid;
    }

    public synchronized long getPosition() {
        return position;
    }

    public void stop() {
        ssdp.close();
        if (wol != null) wol.close();
        http.stop(0);
        if (webOs != null) {
            try {
                webOs.stop(0);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void answerSearches() {
        byte[] buffer = new byte[2048];
        while (!ssdp.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                ssdp.receive(packet);
                String request = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.US_ASCII);
                if (!request.startsWith("M-SEARCH") || !poweredOn) continue;
                String st = "";
                for (String line : request.split("\r\n")) {
                    if (line.toUpperCase().startsWith("ST:")) st = line.substring(3).trim();
                }
                String served = webOs != null ? "urn:lge-com:service:webos-second-screen:1" : "urn:dial-multiscreen-org:service:dial:1";
                // For an ssdp:all search, a UPnP device answers with its specific search target in
                // ST and USN. This stub echoes ssdp:all back in both fields.
                if (!st.equals(served) && !st.equals("ssdp:all")) continue;
                byte[] answer = ("HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nLOCATION: " + baseUrl() + "/dd.xml\r\n"
                        + "SERVER: StandIn/1.0 UPnP/1.1\r\nST: " + st + "\r\nUSN: " + uuid + "::" + st + "\r\n\r\n")
                        .getBytes(StandardCharsets.US_ASCII);
                InetAddress to = packet.getAddress();
                ssdp.send(new DatagramPacket(answer, answer.length, to, packet.getPort()));
            } catch (SocketException closed) {
                return;
            } catch (IOException e) {
                // next search
            }
        }
    }

    private void description(HttpExchange exchange) throws IOException {
        if (!poweredOn) {
            StandInConfigServer.send(exchange, 503, "");
            return;
        }
        String xml = "<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\"><device>"
                + "<deviceType>urn:dial-multiscreen-org:device:dial:1</deviceType>"
                + "<friendlyName>" + friendlyName + "</friendlyName><manufacturer>" + manufacturer + "</manufacturer>"
                + "<modelName>" + modelName + "</modelName><modelNumber>1</modelNumber>"
                + "<serialNumber>SN-" + uuid.hashCode() + "</serialNumber><UDN>" + uuid + "</UDN>"
                + "<wifi-mac>" + mac + "</wifi-mac><network-name>standin-wifi</network-name></device></root>";
        exchange.getResponseHeaders().add("Application-URL", baseUrl() + "/apps/");
        exchange.getResponseHeaders().add("Content-Type", "text/xml");
        StandInConfigServer.send(exchange, 200, xml);
    }

    /** DIAL: /apps/<name> GET state, POST launch; /apps/<name>/run DELETE stop. */
    private synchronized void dial(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().substring("/apps/".length()).split("/");
        String app = parts[0];
        String method = exchange.getRequestMethod();
        if (!poweredOn) {
            StandInConfigServer.send(exchange, 503, "");
            return;
        }
        if (!installedApps.contains(app)) {
            StandInConfigServer.send(exchange, 404, "");
            return;
        }
        if ("GET".equals(method)) {
            String state = runningApps.contains(app) ? "running" : "stopped";
            StandInConfigServer.send(exchange, 200, "<?xml version=\"1.0\"?><service xmlns=\"urn:dial-multiscreen-org:schemas:dial\">"
                    + "<name>" + app + "</name><options allowStop=\"true\"/><state>" + state + "</state>"
                    + (runningApps.contains(app) ? "<link rel=\"run\" href=\"run\"/>" : "")
                    + "<additionalData><syncUrl>" + baseUrl() + "/sync</syncUrl></additionalData></service>");
        } else if ("POST".equals(method)) {
            boolean wasRunning = !runningApps.add(app);
            exchange.getResponseHeaders().add("LOCATION", baseUrl() + "/apps/" + app + "/run");
            StandInConfigServer.send(exchange, wasRunning ? 200 : 201, "");
        } else if ("DELETE".equals(method) && parts.length > 1 && "run".equals(parts[1])) {
            runningApps.remove(app);
            StandInConfigServer.send(exchange, 200, "");
        } else {
            StandInConfigServer.send(exchange, 405, "");
        }
    }

    /** The receiver app's sync channel: each message is answered with the app's messages. */
    private synchronized void sync(HttpExchange exchange) throws IOException {
        if (runningApps.isEmpty()) {
            StandInConfigServer.send(exchange, 503, "");
            return;
        }
        JSONArray out = new JSONArray();
        try {
            JSONObject message = new JSONObject(read(exchange.getRequestBody()));
            String type = message.optString("type");
            JSONObject data = message.optJSONObject("data");
            if (data == null) data = new JSONObject();
            switch (type) {
                case "HELLO":
                    out.put(new JSONObject().put("type", "HELLO").put("data", new JSONObject()
                            .put("videoInProgress", "STARTED".equals(videoStatus) || "PAUSED".equals(videoStatus))
                            .put("videoStatus", status())));
                    break;
                case "START_VIDEO":
                    JSONObject video = data.optJSONObject("video");
                    if (video == null || video.optString("url").isEmpty()) {
                        videoStatus = "FAILED";
                    } else {
                        guid = video.optString("guid");
                        title = video.optString("title");
                        url = video.optString("url");
                        live = video.optBoolean("isLive");
                        position = data.optLong("position");
                        videoStatus = "STARTED";
                    }
                    out.put(statusMessage());
                    break;
                case "PLAY":
                    videoStatus = "STARTED";
                    out.put(statusMessage());
                    break;
                case "PAUSE":
                    videoStatus = "PAUSED";
                    out.put(statusMessage());
                    break;
                case "SEEK":
                    position = data.optLong("position");
                    out.put(statusMessage());
                    break;
                case "SET_TRACKS":
                    JSONArray ids = data.optJSONArray("trackIds");
                    long id = ids != null && ids.length() > 0 ? ids.optLong(0) : -1;
                    if (data.optInt("trackType") == 2 && (id == 10 || id == 11)) audioTrack = id;
                    if (data.optInt("trackType") == 1) textTrack = id == 20 ? 20 : -1;
                    out.put(statusMessage());
                    break;
                case "STOP":
                    videoStatus = "STOPPED";
                    out.put(statusMessage());
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            StandInConfigServer.send(exchange, 400, "bad message");
            return;
        }
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        StandInConfigServer.send(exchange, 200, out.toString());
    }

    private JSONObject status() throws Exception {
        JSONArray audio = new JSONArray()
                .put(new JSONObject().put("screenTrackId", 10).put("languageCode", "en").put("displayName", "English"))
                .put(new JSONObject().put("screenTrackId", 11).put("languageCode", "es").put("displayName", "Español"));
        // Captions: "Off" (track -1) or English (20), the one in use as the current track
        JSONArray captions = new JSONArray().put(new JSONObject().put("screenTrackId", -1).put("displayName", "Off"))
                .put(new JSONObject().put("screenTrackId", 20).put("languageCode", "en").put("displayName", "English"));
        JSONObject text = new JSONObject().put("availableTextTracks", captions)
                .put("currentTextTrack", captions.getJSONObject(textTrack == 20 ? 1 : 0));
        return new JSONObject().put("guid", guid).put("title", title).put("isLive", live)
                .put("videoStatus", videoStatus).put("videoPosition", position)
                .put("audioTrackStatus", new JSONObject().put("availableAudioTracks", audio)
                        .put("currentAudioTrack", audio.getJSONObject(audioTrack == 10 ? 0 : 1)))
                .put("textTrackStatus", text);
    }

    private JSONObject statusMessage() throws Exception {
        return new JSONObject().put("type", "VIDEO_STATUS").put("data", status());
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toString(StandardCharsets.UTF_8);
    }
}
