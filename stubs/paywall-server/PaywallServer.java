/*
 * Stand-in for the paywall SDK's hosted backend (the API that network/ApiService and network/response/NamiApi
 * call). A plain server on loopback: it answers config, products, paywalls, campaign rules, profile and active
 * entitlements from a seed file (seed.json beside this file), and keeps every body it is sent (device, session,
 * login, logout, purchase events, transactions, impressions, rfv) in memory; GET /_state shows them.
 * A device used under another app platform id than the one it was registered under gets 400 with a
 * "device_id_mismatch" body. It validates no purchase: a purchase event is kept and answered unvalidated, and grants nothing.
 * Like the backend's media host, it serves the paywalls' files (files/ beside the seed) under /files/; "{server}" in the
 * seed stands for its own address.
 */
package paywallserver;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PaywallServer {
    /** The seed beside this file, from the project's root. */
    public static final File DEFAULT_SEED = new File("stubs/paywall-server/seed.json");

    private static final Pattern DEVICE = Pattern.compile(
            "(?:/sdk/v3/platform)?/([^/]+)/device/([^/]+)/(?:([a-z_]+)/)?(?:([^/]+)/)?");
    private static final Pattern APP = Pattern.compile("(?:/sdk/v3/platform)?/([^/]+)/([a-z_]+)/");

    private final JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class);
    private final JsonAdapter<Map<String, Object>> mapJson = new Moshi.Builder().build()
            .adapter(Types.newParameterizedType(Map.class, String.class, Object.class));
    private final Map<String, Object> seed;
    private final File files;
    private final Map<String, List<Object>> received = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> devices = new LinkedHashMap<>();
    private final Map<String, String> deviceApps = new LinkedHashMap<>();
    private final int[] status = new int[1];
    private final HttpServer server;

    private PaywallServer(String seedText, File files) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        this.files = files;
        this.seed = mapJson.fromJson(seedText.replace("{server}/", baseUrl()));
        server.createContext("/", this::handle);
        server.start();
    }

    public static PaywallServer start() throws IOException {
        return start(DEFAULT_SEED);
    }

    public static PaywallServer start(File seedFile) throws IOException {
        String text = new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8);
        return new PaywallServer(text, new File(seedFile.getAbsoluteFile().getParentFile(), "files"));
    }

    /** The base URL for the SDK's namiAPIHost setting, ending in '/'. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The seed data it answers from (a test may change an entry, e.g. "active_entitlements"). */
    public Map<String, Object> seed() {
        return seed;
    }

    public synchronized List<Object> received(String kind) {
        return new ArrayList<>(received.getOrDefault(kind, Collections.emptyList()));
    }

    public synchronized String stateJson() {
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("devices", devices);
        state.put("received", received);
        return json.toJson(state);
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void keep(String kind, Object body) {
        received.computeIfAbsent(kind, k -> new ArrayList<>()).add(body);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        File file = new File(files, path.replaceFirst("^/files/", ""));
        if (path.startsWith("/files/") && !path.contains("..") && file.isFile()) {
            byte[] out = Files.readAllBytes(file.toPath());
            exchange.getResponseHeaders().set("Content-Type", path.endsWith(".svg") ? "image/svg+xml" : "application/octet-stream");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
            return;
        }
        if (!path.endsWith("/")) path += "/";
        String text;
        try (InputStream in = exchange.getRequestBody()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Object body = text.isEmpty() ? null : json.fromJson(text);
        int code;
        Object answer;
        synchronized (this) {
            status[0] = 200;
            answer = route(method, path, body);
            code = status[0];
        }
        if (answer == null) {
            code = 404;
            answer = Collections.singletonMap("detail", "Not found.");
        }
        byte[] out = json.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    @SuppressWarnings("unchecked")
    private Object route(String method, String path, Object body) throws IOException {
        if (path.equals("/_state/")) return mapJson.fromJsonValue(json.fromJson(stateJson()));
        Matcher d = DEVICE.matcher(path);
        if (d.matches()) {
            String deviceId = d.group(2);
            String what = d.group(3);
            Map<String, Object> device = devices.get(deviceId);
            if (device == null) return null;
            if (!d.group(1).equals(deviceApps.get(deviceId))) {
                // a device registered under another app platform id
                status[0] = 400;
                return Collections.singletonMap("device_id_mismatch", Collections.singletonList(
                        "Device " + deviceId + " does not belong to app " + d.group(1) + "."));
            }
            if (what == null) {
                keep("device", body);
                if (body instanceof Map) {
                    if (method.equals("PUT")) device.clear();
                    device.putAll((Map<String, Object>) body);
                }
                return idOf(deviceId);
            }
            switch (what) {
                case "paywalls":
                case "campaign_rules":
                    return page(what);
                case "profile":
                    return Collections.singletonMap("customer_journey_state", journey(device));
                case "active_entitlements":
                    return page("active_entitlements");
                case "login":
                    keep("login", body);
                    device.put("external_id", ((Map<String, Object>) body).get("external_id"));
                    return Collections.singletonMap("customer_journey_state", journey(device));
                case "logout":
                    keep("logout", deviceId);
                    device.remove("external_id");
                    return Collections.singletonMap("customer_journey_state", journey(device));
                case "session":
                    keep("session", body);
                    return idOf(d.group(4) != null ? d.group(4) : UUID.randomUUID().toString());
                case "purchase_event":
                case "transaction":
                case "impression":
                case "rfv":
                    keep(what, body);
                    return idOf(UUID.randomUUID().toString());
                default:
                    return null;
            }
        }
        Matcher a = APP.matcher(path);
        if (a.matches()) {
            String what = a.group(2);
            if (what.equals("device") && method.equals("POST")) {
                keep("device", body);
                // the SDK names the new device itself (DeviceRegistrar sends its id first in the body, as
                // advertising_id) and goes on using that id; a body without one gets a made id
                Object proposed = body instanceof Map ? ((Map<String, Object>) body).get("advertising_id") : null;
                String id = proposed instanceof String ? (String) proposed : UUID.randomUUID().toString();
                Map<String, Object> device = new LinkedHashMap<>();
                if (body instanceof Map) device.putAll((Map<String, Object>) body);
                devices.put(id, device);
                deviceApps.put(id, a.group(1));
                return idOf(id);
            }
            if (what.equals("config")) {
                // an app of its own in "configs" (by app platform id), else the shared one
                Object configs = seed.get("configs");
                Object own = configs instanceof Map ? ((Map<String, Object>) configs).get(a.group(1)) : null;
                return own != null ? own : seed.get("config");
            }
            if (seed.containsKey(what)) return page(what);
        }
        return null;
    }

    private Object journey(Map<String, Object> device) {
        return seed.get("customer_journey_state");
    }

    private Map<String, Object> page(String what) {
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("next", null);
        Object results = seed.get(what);
        page.put("results", results == null ? Collections.emptyList() : results);
        return page;
    }

    private static Map<String, Object> idOf(String id) {
        return Collections.singletonMap("id", id);
    }
}
