/*
 * Runs HTTP requests on AsyncManager's background pool and hands each outcome to an
 * AsyncHttpResponseHandler on the main thread. The public verbs all funnel into request, which
 * opens an HttpURLConnection, writes an optional UTF-8 body, collects the status, headers and body
 * bytes, and disconnects in its finally block. The outcome, whether response data or the Throwable
 * that stopped the request, is passed to the handler's deliver through AsyncManager.runOnUI. One
 * shared instance is created lazily by getInstance.
 */
package tv.belsario.utils.Async;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The SDK's HTTP client: each request runs in the background and its answer reaches the handler
 * on the main thread.
 */
public class AsyncHttp {

    private static AsyncHttp instance;

    public static synchronized AsyncHttp getInstance() {
        if (instance == null) instance = new AsyncHttp();
        return instance;
    }

    public void get(String url, AsyncHttpResponseHandler handler) {
        request("GET", url, null, null, null, handler);
    }

    public void get(String url, Map<String, String> headers, AsyncHttpResponseHandler handler) {
        request("GET", url, headers, null, null, handler);
    }

    public void delete(String url, AsyncHttpResponseHandler handler) {
        request("DELETE", url, null, null, null, handler);
    }

    public void postXML(String url, Map<String, String> headers, String xml, AsyncHttpResponseHandler handler) {
        request("POST", url, headers, "text/xml; charset=utf-8", xml, handler);
    }

    public void post(String url, String contentType, String body, AsyncHttpResponseHandler handler) {
        request("POST", url, null, contentType, body, handler);
    }

    public void putJSON(String url, Map<String, String> headers, JSONObject json, AsyncHttpResponseHandler handler) {
        // json.toString() runs on the calling thread before the request is queued, so a null json
        // fails there instead of reaching the handler.
        request("PUT", url, headers, "application/json", json.toString(), handler);
    }

    private void request(final String method, final String url, final Map<String, String> headers,
                         final String contentType, final String body, final AsyncHttpResponseHandler handler) {
        AsyncManager.runInBackground(new Runnable() {
            @Override
            public void run() {
                // These defaults are what the handler sees when the request fails early: status 0,
                // no headers and a null body. A failure while reading the body still keeps the
                // status and headers already collected.
                int status = 0;
                Header[] answerHeaders = new Header[0];
                byte[] answer = null;
                Throwable error = null;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod(method);
                    // Connecting gives up after 5 s and reading after 10 s of silence; either
                    // throws, and the exception becomes the error passed to the handler.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(10000);
                    if (headers != null) {
                        for (Map.Entry<String, String> header : headers.entrySet()) {
                            connection.setRequestProperty(header.getKey(), header.getValue());
                        }
                    }
                    if (body != null) {
                        connection.setDoOutput(true);
                        // Content-Type is only sent together with a body, so a contentType given
                        // with a null body is dropped.
                        if (contentType != null) connection.setRequestProperty("Content-Type", contentType);
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(body.getBytes(StandardCharsets.UTF_8));
                        }
                    }
                    status = connection.getResponseCode();
                    List<Header> list = new ArrayList<>();
                    for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
                        // HttpURLConnection lists the status line under a null key; it is skipped
                        // so every Header has a name.
                        if (field.getKey() == null) continue;
                        // Each value becomes its own Header, so a field with two values yields two
                        // entries with the same name.
                        for (String value : field.getValue()) list.add(new Header(field.getKey(), value));
                    }
                    answerHeaders = list.toArray(new Header[0]);
                    // Statuses of 400 and up carry their body in the error stream, which may be
                    // null when the server sent none; answer then stays null.
                    InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                    if (in != null) answer = readAll(in);
                } catch (Throwable t) {
                    error = t;
                } finally {
                    if (connection != null) connection.disconnect();
                }
                // These are copied into finals so the UI runnable can capture them.
                final int statusCode = status;
                final Header[] responseHeaders = answerHeaders;
                final byte[] responseBody = answer;
                final Throwable failure = error;
                AsyncManager.runOnUI(new Runnable() {
                    @Override
                    public void run() {
                        handler.deliver(statusCode, responseHeaders, responseBody, failure);
                    }
                });
            }
        });
    }

    /**
     * Reads the stream to its end in 8 KB chunks and closes it.
     */
    private static byte[] readAll(InputStream in) throws java.io.IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) > 0) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }
}
