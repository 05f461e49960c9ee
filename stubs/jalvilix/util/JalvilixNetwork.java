// Stand-in for the video/ads SDK's network helper (not in the tree): plain HttpURLConnection GET/POST
// with retries, and a string as an input stream.
package com.jalvilix.androidsdk.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class JalvilixNetwork {
    private static final String TAG = "JalvilixNetwork";

    private JalvilixNetwork() {
    }

    public static InputStream getInputStream(String content) {
        return new ByteArrayInputStream(content == null ? new byte[0] : content.getBytes(StandardCharsets.UTF_8));
    }

    public static String wgetText(String url, int retries, int connectTimeout, int readTimeout) {
        return wgetText(url, retries, connectTimeout, readTimeout, null);
    }

    /** GET (or POST of postBody); tries up to retries times; null when every try fails. */
    public static String wgetText(String url, int retries, int connectTimeout, int readTimeout, String postBody) {
        for (int attempt = 0; attempt < Math.max(1, retries); attempt++) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(connectTimeout);
                connection.setReadTimeout(readTimeout);
                if (postBody != null) {
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(postBody.getBytes(StandardCharsets.UTF_8));
                    }
                }
                if (connection.getResponseCode() / 100 != 2) {
                    AnvtLog.e(TAG, "HTTP " + connection.getResponseCode() + " for " + url);
                    continue;
                }
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    byte[] chunk = new byte[8192];
                    for (int n; (n = in.read(chunk)) > 0; ) {
                        buffer.write(chunk, 0, n);
                    }
                    return buffer.toString("UTF-8");
                }
            } catch (IOException | RuntimeException e) {
                AnvtLog.e(TAG, "Unable to fetch " + url + ": " + e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        return null;
    }
}
