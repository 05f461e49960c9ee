/*
 * Stand-in for an LG webOS TV's web-socket (ssap) interface, a device that can't be had here: on
 * loopback it answers hello (with its OS version), registers the phone (the viewer accepts the
 * prompt on the TV, or a stored client key is checked), gives the foreground app, launches and
 * closes the TV's apps (StandInTv's installed apps), takes a PIN, and opens a pointer input socket
 * whose button presses it records.
 */
package standin.tv;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONObject;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class StandInWebOs extends WebSocketServer {

    static final String CLIENT_KEY = "standin-client-key";
    private final StandInTv tv;
    private final List<String> keys = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    private final Timer flusher = new Timer(true);

    StandInWebOs(StandInTv tv) {
        super(new InetSocketAddress("127.0.0.1", 0));
        this.tv = tv;
        setReuseAddr(true);
    }

    /** The pointer socket's button presses, in order. */
    public synchronized List<String> getKeys() {
        return new ArrayList<>(keys);
    }

    /** The ssap types and uris asked, in order (e.g. "hello", "register", "ssap://system.launcher/launch"). */
    public synchronized List<String> getRequests() {
        return new ArrayList<>(requests);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        if (conn.getResourceDescriptor().startsWith("/pointer")) {
            for (String line : message.split("\n")) {
                if (line.startsWith("name:")) synchronized (this) {
                    keys.add(line.substring(5));
                }
            }
            return;
        }
        try {
            JSONObject in = new JSONObject(message);
            String id = in.optString("id");
            String type = in.optString("type", "register");
            String uri = in.optString("uri");
            JSONObject payload = in.optJSONObject("payload");
            if (payload == null) payload = new JSONObject();
            synchronized (this) {
                requests.add(uri.isEmpty() ? type : uri);
            }
            JSONObject out = new JSONObject().put("id", id).put("type", "response");
            JSONObject answer = new JSONObject().put("returnValue", true);
            if ("hello".equals(type)) {
                out.put("type", "hello");
                answer.put("deviceOSVersion", "5.0.0").put("deviceUUID", tv.uuid);
            } else if ("register".equals(type)) {
                String key = payload.optString("client-key", "");
                if (!key.isEmpty() && !key.equals(CLIENT_KEY)) {
                    conn.send(new JSONObject().put("id", id).put("type", "error").put("error", "401 insufficient permissions").toString());
                    return;
                }
                if (key.isEmpty()) {
                    // The prompt shows on the TV; the viewer accepts it
                    conn.send(new JSONObject().put("id", id).put("type", "response")
                            .put("payload", new JSONObject().put("pairingType", "PROMPT").put("returnValue", true)).toString());
                }
                out.put("type", "registered");
                answer = new JSONObject().put("client-key", CLIENT_KEY);
            } else if (uri.endsWith("/getForegroundAppInfo")) {
                answer.put("appId", tv.foregroundApp());
            } else if (uri.endsWith("system.launcher/launch")) {
                if (!tv.launchApp(payload.optString("id"))) {
                    conn.send(new JSONObject().put("id", id).put("type", "error").put("error", "404 no such app").toString());
                    return;
                }
            } else if (uri.endsWith("system.launcher/close")) {
                tv.closeApp(payload.optString("id"));
            } else if (uri.endsWith("/getPointerInputSocket")) {
                answer.put("socketPath", "ws://127.0.0.1:" + getPort() + "/pointer");
            } else if (!uri.endsWith("pairing/setPin")) {
                conn.send(new JSONObject().put("id", id).put("type", "error").put("error", "404 no such service").toString());
                return;
            }
            conn.send(out.put("payload", answer).toString());
        } catch (Exception e) {
            conn.send("{\"type\":\"error\",\"error\":\"500 " + e + "\"}");
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    @Override
    public void onStart() {
        // The library's selector can drop the write interest that a reply sent from a worker thread sets (it resets
        // the key once it has drained the queue), leaving the reply unsent: a reply still queued is asked for again
        flusher.schedule(new TimerTask() {
            @Override
            public void run() {
                for (WebSocket conn : getConnections()) if (conn.hasBufferedData()) onWriteDemand(conn);
            }
        }, 50, 50);
    }

    @Override
    public void stop(int timeout, String closeMessage) throws InterruptedException {
        flusher.cancel();
        super.stop(timeout, closeMessage);
    }
}
