/*
 * Opens an OkHttp web socket to uri, with optional headers and custom trust managers, and relays
 * its events to a single Listener. OkHttp's callbacks arrive on its own threads, so each one is
 * posted to the main thread through AsyncManager.runOnUI. Text and binary frames go to separate
 * onMessage overloads, and failures become WEB_SOCKET_ERROR errors. setTrustManagers takes effect
 * only if called before connect, and send and disconnect do nothing until connect has made a
 * socket.
 */
package tv.belsario.utils.Async;

import java.net.URI;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;
import tv.belsario.utils.BelsarioError;

/**
 * A web-socket client (on OkHttp) reporting to one listener, on the UI thread as the SDK's other
 * async calls do.
 */
public class AsyncWebSocket {

    public interface Listener {
        void onConnect();

        void onDisconnect(int code, String reason);

        void onMessage(String payload);

        void onMessage(byte[] data);

        void onError(BelsarioError cause);
    }

    private final URI uri;
    private final Listener listener;
    private final Map<String, String> headers;
    private TrustManager[] trustManagers;
    private WebSocket socket;

    public AsyncWebSocket(URI uri, Listener listener, Map<String, String> headers) {
        this.uri = uri;
        this.listener = listener;
        this.headers = headers;
    }

    public void setTrustManagers(TrustManager[] trustManagers) {
        this.trustManagers = trustManagers;
    }

    public void connect() {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        Request.Builder request = new Request.Builder();
        try {
            if (trustManagers != null) {
                SSLContext tls = SSLContext.getInstance("TLS");
                tls.init(null, trustManagers, null);
                for (TrustManager tm : trustManagers) {
                    if (tm instanceof X509TrustManager) {
                        // The factory is built from every given trust manager, but OkHttp is
                        // handed one X509TrustManager alongside it; with several, the last one set
                        // is kept.
                        client.sslSocketFactory(tls.getSocketFactory(), (X509TrustManager) tm);
                    }
                }
            }
            request.url(uri.toString());
        } catch (Exception e) {
            listener.onError(BelsarioError.newError("WEB_SOCKET_ERROR", e.getLocalizedMessage()));
            return;
        }
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) request.header(h.getKey(), h.getValue());
        }
        // A second connect closes the previous socket with the normal-closure code 1000 before
        // replacing it.
        if (socket != null) socket.close(1000, null);
        socket = client.build().newWebSocket(request.build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                AsyncManager.runOnUI(listener::onConnect);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                AsyncManager.runOnUI(() -> listener.onMessage(text));
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                // The bytes are copied out of the ByteString here so the posted lambda holds a
                // plain array.
                final byte[] data = bytes.toByteArray();
                AsyncManager.runOnUI(() -> listener.onMessage(data));
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                // Answering the peer's close with the same code completes the handshake, after
                // which onClosed reports the disconnect.
                webSocket.close(code, null);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                AsyncManager.runOnUI(() -> listener.onDisconnect(code, reason));
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                // A null exception message becomes the text "null" through String.valueOf.
                AsyncManager.runOnUI(() -> listener.onError(BelsarioError.newError("WEB_SOCKET_ERROR", String.valueOf(t.getMessage()))));
            }
        });
    }

    public void send(String text) {
        if (socket != null) socket.send(text);
    }

    public void disconnect() {
        if (socket != null) socket.close(1000, null);
    }
}
