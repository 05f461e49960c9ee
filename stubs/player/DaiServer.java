// Stands in for Google's DAI stream service (refused with the IMA SDK). On loopback it answers a stream
// request for the streams added to it, on-demand ("/ondemand/CMS/VIDEO") or live ("/live/ASSET"), with the
// stream's manifest URL and the cue points (seconds) of its ad breaks as JSON; other paths get 404. It sets
// the system property ima.dai.server, where the IMA stand-in's StreamManager asks.
package stubs.player;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DaiServer {
    private final HttpServer server;
    private final Map<String, String> streams = new ConcurrentHashMap<>();

    /** Starts on a free loopback port. */
    public DaiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = streams.get(exchange.getRequestURI().getPath());
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, bytes.length);
                exchange.getResponseBody().write(bytes);
            }
            exchange.close();
        });
        server.start();
        System.setProperty("ima.dai.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Serves a stream at a path ("/ondemand/CMS/VIDEO" or "/live/ASSET"), its breaks as start/end pairs in seconds. */
    public void addStream(String path, String manifestUrl, double... breaks) {
        StringBuilder cues = new StringBuilder();
        for (int i = 0; i + 1 < breaks.length; i += 2) {
            cues.append(i == 0 ? "" : ",").append("{\"start\":").append(breaks[i]).append(",\"end\":").append(breaks[i + 1]).append('}');
        }
        streams.put(path, "{\"stream_manifest\":\"" + manifestUrl + "\",\"cue_points\":[" + cues + "]}");
    }

    public void stop() {
        server.stop(0);
    }
}
