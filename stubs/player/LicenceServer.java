// Stands in for the video player's licence server (the server a player licence URL names). The
// real one can't be had: this stand-in always refuses, answering every request 403 with no body.
package stubs.player;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

public final class LicenceServer {
    private final HttpServer server;

    /** Starts on a free loopback port. */
    public LicenceServer() throws IOException {
        this(0);
    }

    /** Starts on a free loopback port, refusing each request only after [delayMs] (a slow server). */
    public LicenceServer(long delayMs) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                Thread.sleep(delayMs);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.sendResponseHeaders(403, -1);
            exchange.close();
        });
        server.start();
    }

    /** The URL to give the player's config as its licence URL. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/licence";
    }

    public void stop() {
        server.stop(0);
    }
}
