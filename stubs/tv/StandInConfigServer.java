/*
 * Stand-in for the TV-cast SDK's config and metrics services (a server that can't be had here).
 * Serves on loopback: GET /config?appId=... gives the SDK's config JSON (mode ACTIVE for the app
 * ids it knows, INACTIVE for any other); GET /metrics?data=<base64 JSON> takes one metrics event.
 * One server runs per process, on a free port; start() hands it out with new app ids and no
 * events.
 */
package standin.tv;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StandInConfigServer {

    private final HttpServer server;
    private final Set<String> appIds = new HashSet<>();
    private final List<JSONObject> events = Collections.synchronizedList(new ArrayList<JSONObject>());

    private static StandInConfigServer running;
    /** The operator's notice that the receiver app can't be launched on Fire TVs now, or null. */
    private volatile String launchDisabledMessage;
    /** Where the config relays sync channels to receivers the phone reaches through a relay (LG webOS), or null. */
    private volatile String syncRelayUrl;

    /** The process's server (on a free loopback port), serving the given app ids from now on. */
    public static synchronized StandInConfigServer start(String... knownAppIds) throws IOException {
        if (running == null) running = new StandInConfigServer(0);
        synchronized (running.appIds) {
            running.appIds.clear();
            Collections.addAll(running.appIds, knownAppIds);
        }
        running.events.clear();
        running.launchDisabledMessage = null;
        running.syncRelayUrl = null;
        return running;
    }

    private StandInConfigServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/config", this::config);
        server.createContext("/staging/config", this::config);
        server.createContext("/metrics", this::metrics);
        server.start();
    }

    /** From now on the config tells that the receiver app can't be launched on Fire TVs. */
    public void disableLaunch(String message) {
        launchDisabledMessage = message;
    }

    /** From now on the config names this sync relay (syncRelayURL). */
    public void relaySyncTo(String url) {
        syncRelayUrl = url;
    }

    /** The config service's URL, for the tv_config_url_production setting. */
    public String configUrl() {
        return "http://127.0.0.1:" + getPort() + "/config";
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The events received so far: {"event", "properties"}. */
    public List<JSONObject> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    private void config(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        String appId = query.get("appId");
        JSONObject config = new JSONObject();
        try {
            boolean known;
            synchronized (appIds) {
                known = appId != null && appIds.contains(appId);
            }
            config.put("mode", known ? "ACTIVE" : "INACTIVE");
            config.put("metricsParams", new JSONObject()
                    .put("belsarioURL", "http://127.0.0.1:" + getPort() + "/metrics")
                    .put("belsarioFilter", ".*")
                    .put("attributeFilter", ".*"));
            config.put("allowedDeviceTypes", new JSONArray().put("amazon").put("roku").put("firetv")
                    .put("lg_webos").put("samsung_tizen").put("sony_webapi").put("vizio").put("chromecast"));
            // The guided install card's steps for Amazon (Fire TV) screens ("{device}": the screen's name)
            config.put("features", new JSONObject().put("guidedInstall", new JSONObject()
                    .put("title", "Get Fantasy on {device}").put("okButtonText", "Done")
                    .put("cards", new JSONObject().put("amazon", new JSONObject().put("instructions", new JSONObject()
                            .put("1", "On {device}, open Find and search for Fantasy.")
                            .put("2", "Select Get to install it.").put("3", "Come back here and tap Done."))))));
            // Amazon (Fire TV) screens take the receiver app "BelsarioReceiver" (store id B0RECEIVER), with the track card
            config.put("screenDevices", new JSONObject().put("amazon", new JSONObject()
                    .put("dialName", "BelsarioReceiver").put("appStoreId", "B0RECEIVER").put("appName", "Fantasy").put("syncPath", "/sync")
                    .put("audioTrackEnabled", true)
                    .putOpt("launchDisabledErrorMessage", launchDisabledMessage)
                    .put("controllerInfo", new JSONObject().put("controller", "firetv").put("canLaunchAppStore", true)))
                    // LG webOS screens take the receiver app by its package name, over the web-socket interface
                    .put("lg_webos", new JSONObject().put("packageName", "com.fantasy.receiver").put("appName", "Fantasy")
                            .put("controllerInfo", new JSONObject().put("controller", "webos"))));
            config.putOpt("syncRelayURL", syncRelayUrl);
        } catch (Exception e) {
            throw new IOException(e);
        }
        send(exchange, 200, config.toString());
    }

    private void metrics(HttpExchange exchange) throws IOException {
        String raw = exchange.getRequestURI().getRawQuery();
        String data = raw != null && raw.startsWith("data=") ? raw.substring(5) : null;
        if (data == null) {
            send(exchange, 400, "no data");
            return;
        }
        try {
            events.add(new JSONObject(new String(Base64.getDecoder().decode(data), StandardCharsets.UTF_8)));
            send(exchange, 200, "1");
        } catch (Exception e) {
            send(exchange, 400, "bad data");
        }
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> values = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return values;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }
}
