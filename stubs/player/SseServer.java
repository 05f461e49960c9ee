// Stands in for the video player maker's ad signalling server (the SSE endpoint a server-side ad
// description names). A loopback server: each client gets a text/event-stream that stays open, and
// send() writes to every connected client the event its caller gives, nothing of its own.
package stubs.player;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class SseServer {
    private final HttpServer server;
    private final List<OutputStream> streams = new CopyOnWriteArrayList<>();
    private final CountDownLatch connected = new CountDownLatch(1);

    /** Starts on a free loopback port. */
    public SseServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "text/event-stream");
            exchange.sendResponseHeaders(200, 0);
            OutputStream out = exchange.getResponseBody();
            out.flush();
            streams.add(out);
            connected.countDown();
        });
        server.start();
    }

    /** The URL to give as the SSE endpoint. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/sse";
    }

    /** Waits until a client has connected. */
    public boolean awaitClient(long seconds) throws InterruptedException {
        return connected.await(seconds, TimeUnit.SECONDS);
    }

    /** Sends one event (name, id and one line of data) to every connected client. */
    public void send(String event, String id, String data) throws IOException {
        byte[] bytes = ("id: " + id + "\nevent: " + event + "\ndata: " + data + "\n\n").getBytes(StandardCharsets.UTF_8);
        for (OutputStream out : streams) {
            out.write(bytes);
            out.flush();
        }
    }

    public void stop() {
        server.stop(0);
    }
}
