/*
 * Sends sync messages to the receiver app over HTTP and passes what it answers back to a listener.
 * send POSTs one message's JSON on a background task. It reads the body only when the status is
 * below 400. deliver then parses that body as an array or as one object, and post hands each
 * parsed message to the listener on the UI thread. The send callback also gets its success or
 * failure on the UI thread. The task reads url when it runs, not when send is called, so a setUrl
 * in between changes where that message goes.
 */
package tv.belsario.sync.channel.base;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import tv.belsario.sync.message.SyncMessage;
import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;

/**
 * The transport of sync messages: each message is POSTed as JSON to the receiver app's URL, and
 * the messages in the answer (a JSON array, or one object) come back to the listener.
 */
public class BaseChannel {

    public interface Listener {
        void onMessage(SyncMessage message);
    }

    private static final String TAG = "BaseChannel";

    private String url;
    private Listener listener;

    public BaseChannel(String url) {
        this.url = url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void send(final SyncMessage message, final ICommandCallback<Boolean> callback) {
        // An absent or empty address fails at once. The failure runs on the caller's thread rather
        // than the UI thread, and no task is started.
        if (url == null || url.isEmpty()) {
            if (callback != null) callback.onFailure(BelsarioError.newError("BAD_ARGS", "Channel has no address"));
            return;
        }
        AsyncManager.runInBackground(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    // The limits are 5 s to connect and 10 s per read. When one runs out, the call
                    // throws and lands in the catch below, which reports the exception's message.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(10000);
                    connection.setRequestProperty("Content-Type", "application/json");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(message.toJSON().toString().getBytes(StandardCharsets.UTF_8));
                    }
                    int code = connection.getResponseCode();
                    StringBuilder body = new StringBuilder();
                    // A status of 400 or above skips reading the body. For example, 404 gives the
                    // failure "HTTP 404", and no message reaches the listener.
                    if (code < 400) {
                        try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                            String line;
                            while ((line = in.readLine()) != null) body.append(line);
                        }
                    }
                    // If deliver throws while parsing, the catch also reports a failure, even
                    // though messages parsed before the bad array element may already have been
                    // posted.
                    connection.disconnect();
                    if (code >= 400) {
                        fail(callback, "HTTP " + code);
                        return;
                    }
                    deliver(body.toString());
                    if (callback != null) {
                        AsyncManager.runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(true);
                            }
                        });
                    }
                } catch (Exception e) {
                    if (connection != null) connection.disconnect();
                    Logger.w(TAG, "Send failed: " + e);
                    // String.valueOf turns an exception with no message into the text "null"
                    // instead of passing null on.
                    fail(callback, String.valueOf(e.getMessage()));
                }
            }
        });
    }

    /**
     * Does nothing without a callback. Otherwise it wraps the text in a COMMAND_FAILED error on
     * the UI thread.
     */
    private void fail(final ICommandCallback<Boolean> callback, final String message) {
        if (callback == null) return;
        AsyncManager.runOnUI(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(BelsarioError.newError("COMMAND_FAILED", message));
            }
        });
    }

    /**
     * A blank body, or no listener, means nothing is parsed, so a malformed body then causes no
     * failure. A leading "[" selects the array form. For example, [{"type":"HELLO"},{"type":"X"}]
     * posts a HelloMessage and then a plain SyncMessage of type X.
     */
    private void deliver(String body) throws Exception {
        String text = body.trim();
        if (text.isEmpty() || listener == null) return;
        if (text.startsWith("[")) {
            org.json.JSONArray array = new org.json.JSONArray(text);
            for (int i = 0; i < array.length(); i++) {
                post(SyncMessage.fromJSON(array.getJSONObject(i)));
            }
        } else {
            post(SyncMessage.fromJSON(new JSONObject(text)));
        }
    }

    /**
     * The listener is checked again when the UI task runs, so a listener cleared after the post
     * gets nothing.
     */
    private void post(final SyncMessage message) {
        if (message == null) return;
        AsyncManager.runOnUI(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onMessage(message);
            }
        });
    }
}
