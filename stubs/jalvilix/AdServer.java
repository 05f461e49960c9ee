// Stand-in for the ad servers that a VMAP AdTagURI or a VAST Wrapper names (not reachable here): a
// small HTTP server on loopback serving the ad documents of a folder under /ads/, with "{base}" in them
// replaced by its own address, and answering the tracking and media URLs they hold with 204.
package stubs.jalvilix;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdServer {
    private final File folder;
    private HttpServer server;
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    public AdServer(File folder) {
        this.folder = folder;
    }

    /** Starts on a free loopback port; returns the base address ("http://127.0.0.1:PORT"). */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(exchange.getRequestURI().toString());
            File file = new File(folder, path.substring(path.lastIndexOf('/') + 1));
            byte[] body = null;
            int status = 204;
            if (path.startsWith("/ads/")) {
                if (file.isFile()) {
                    body = fill(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                    status = 200;
                    exchange.getResponseHeaders().add("Content-Type", "application/xml");
                } else {
                    status = 404;
                }
            }
            exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) {
                    out.write(body);
                }
            }
        });
        server.start();
        return base();
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The text with every "{base}" replaced by this server's address. */
    public String fill(String text) {
        return text.replace("{base}", base());
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }
}
