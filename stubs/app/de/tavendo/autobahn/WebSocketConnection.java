// Stand-in for Autobahn|Android (de.tavendo.autobahn, not served): the calls the draft client makes,
// handed on to the served Java-WebSocket client (org.java_websocket). As Autobahn does, it calls the
// handler on the main thread, with Autobahn's close codes.
package de.tavendo.autobahn;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.net.URISyntaxException;

public class WebSocketConnection {
    private static final String TAG = "WebSocketConnection";

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private volatile WebSocketClient mClient;
    private volatile boolean mDisconnecting;

    public void connect(String wsUri, final WebSocketHandler handler) throws WebSocketException {
        if (isConnected()) {
            throw new WebSocketException("already connected");
        }
        URI uri;
        try {
            uri = new URI(wsUri);
        } catch (URISyntaxException e) {
            throw new WebSocketException("invalid WebSockets URI: " + wsUri);
        }
        // A ws URI without a port is rejected here, where Autobahn falls back to port 80.
        if (!"ws".equals(uri.getScheme()) || uri.getHost() == null || uri.getPort() <= 0) {
            throw new WebSocketException("invalid WebSockets URI: " + wsUri);
        }
        mDisconnecting = false;
        mClient = new WebSocketClient(uri) {
            private boolean mOpened;

            @Override
            public void onOpen(ServerHandshake handshake) {
                mOpened = true;
                mMainHandler.post(handler::onOpen);
            }

            @Override
            public void onMessage(final String message) {
                mMainHandler.post(() -> handler.onTextMessage(message));
            }

            @Override
            public void onClose(int code, final String reason, boolean remote) {
                // Only these three of Autobahn's close codes are ever produced, so its
                // protocol-error and internal-error codes never reach the handler.
                final int closeCode = !mOpened ? WebSocketHandler.CLOSE_CANNOT_CONNECT
                        : mDisconnecting ? WebSocketHandler.CLOSE_NORMAL : WebSocketHandler.CLOSE_CONNECTION_LOST;
                mMainHandler.post(() -> handler.onClose(closeCode, reason));
            }

            @Override
            public void onError(Exception ex) {
                Log.d(TAG, "WebSocket error: " + ex);
            }
        };
        mClient.connect();
    }

    public boolean isConnected() {
        WebSocketClient client = mClient;
        return client != null && client.isOpen();
    }

    public void sendTextMessage(String payload) {
        WebSocketClient client = mClient;
        if (client != null && client.isOpen()) {
            client.send(payload);
        }
    }

    public void disconnect() {
        WebSocketClient client = mClient;
        if (client != null) {
            mDisconnecting = true;
            client.close();
        }
    }
}
