/*
 * Builds error reports as JSON objects. The no-argument constructor stamps common fields: a config
 * value when JalvilixConfig is available, a timestamp, a device id, an SDK label and the asset id.
 * The other constructors add a "log" message and a nested "http" object built from a status code,
 * a URI and a load duration. IOException-based constructors derive the code with errorCodeOf,
 * while the plain Exception constructor adds http only when it finds a data-source URI in the
 * cause chain. Every write goes through putSafe, which drops failures.
 */
package com.jalvilix.androidsdk.util;

import android.net.Uri;

import com.jalvilix.androidsdk.integration.JalvilixConfig;
import com.jalvilix.androidsdk.integration.JalvilixSDK;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import androidx.annotation.NonNull;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.HttpRetryException;
import java.net.SocketTimeoutException;

import org.json.JSONObject;

public class JalvilixErrorData extends JSONObject {
    /**
     * Nested "http" entry holding the code, the URL's host as "domain", and the duration in
     * seconds, e.g. 1500 ms becomes 1.5.
     */
    private static class JalvilixErrorDataHttp extends JSONObject {
        JalvilixErrorDataHttp(String code, Uri url, long durationMs) {
            putSafe("code", code);
            if (url != null) {
                putSafe("domain", url.getHost());
                String urlStr = url.toString();
                if (urlStr.contains(".lura.app") || urlStr.contains(".lura.live")) {
                    // The entire URL is sent only for these domains.
                    putSafe("url", urlStr);
                }
            }
            putSafe("duration", BigDecimal.valueOf(durationMs / 1000.0));
        }

        private void putSafe(String key, Object value) {
            try {
                put(key, value);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Static and shared by every instance; each constructor copies the value current at that
     * moment, so a change affects only reports created afterwards.
     */
    public static String assetId = "NA";

    public JalvilixErrorData() {
        JalvilixConfig config = JalvilixConfig.getInstance();
        if (config != null) {
            putSafe("anvack", config.anvack);
        }
        putSafe("ts", System.currentTimeMillis());
        putSafe("did", UtilityFunctions.getUUID());
        putSafe("sdk", "android-" + JalvilixSDK.getSDKVersion());
        setAssetId(assetId);
    }

    public JalvilixErrorData(int code, String url, String msg) {
        this();
        setLog(msg);
        // Uri.parse is called without a guard here, so url must be non-null; the duration is
        // always 0 for this form.
        setHttp(String.valueOf(code), Uri.parse(url), 0);
    }

    public JalvilixErrorData(String url, IOException e) {
        this();
        String code = errorCodeOf(e);
        setLog(e.getMessage());
        Uri uri = null;
        // The guard lets the report be built with a null uri, in which case the http entry carries
        // only code and duration.
        try {
            uri = Uri.parse(url);
        } catch (Throwable ignored) {
        }
        setHttp(code, uri, 0);
    }

    public JalvilixErrorData(LoadEventInfo loadData, IOException e) {
        this();
        String code = errorCodeOf(e);
        setLog(e.getMessage());
        // Uses the URI and measured load duration from the ExoPlayer load event.
        setHttp(code, loadData.uri, loadData.loadDurationMs);
    }

    public JalvilixErrorData(Exception e) {
        this();
        setLog(e.getMessage());
        attachHttpCause(e);
    }

    public void setAssetId(String id) {
        putSafe("asset", id);
    }

    /**
     * Each call replaces any earlier "http" entry.
     */
    public void setHttp(String code, Uri url, long durationMs) {
        JalvilixErrorDataHttp http = new JalvilixErrorDataHttp(code, url, durationMs);
        putSafe("http", http);
    }

    public void setLog(String msg) {
        putSafe("log", msg);
    }

    @NonNull
    private static String errorCodeOf(IOException e) {
        // Checks run in order and the first match wins: a SocketTimeoutException cause gives
        // "timeout", an InvalidResponseCodeException on e or on its cause gives its status such as
        // "404", an HttpRetryException cause gives its response code, and anything else gives
        // "NA".
        String code = "NA";
        Throwable c = e.getCause();
        if (c instanceof SocketTimeoutException) {
            code = "timeout";
        } else if (e instanceof HttpDataSource.InvalidResponseCodeException) {
            code = String.valueOf(((HttpDataSource.InvalidResponseCodeException)e).responseCode);
        } else if (c instanceof HttpDataSource.InvalidResponseCodeException) {
            code = String.valueOf(((HttpDataSource.InvalidResponseCodeException)c).responseCode);
        } else if (c instanceof HttpRetryException) {
            code = String.valueOf(((HttpRetryException)c).responseCode());
        }
        return code;
    }

    /**
     * Only the chain Exception, then ExoPlaybackException, then HttpDataSourceException yields an
     * http entry, with code "NA" and duration 0; any other chain or failure adds nothing.
     */
    private void attachHttpCause(Exception e) {
        try {
            Throwable c = e.getCause();
            if (c instanceof ExoPlaybackException) {
                Throwable src = c.getCause();
                if (src instanceof HttpDataSource.HttpDataSourceException) {
                    Uri url = ((HttpDataSource.HttpDataSourceException)src).dataSpec.uri;
                    setHttp("NA", url, 0);
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * org.json's put throws JSONException for a null key or a non-finite number; such failures are
     * dropped so one bad field does not stop the rest.
     */
    private void putSafe(String key, Object value) {
        try {
            put(key, value);
        } catch (Exception e) {
        }
    }
}
