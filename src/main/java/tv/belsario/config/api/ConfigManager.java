/*
 * A lazily created singleton holding the SDK's config JSON and mode. initWithoutFetch must run
 * first: it stores the context, app id and URL mode and loads or creates a persistent device id,
 * all of which the request URL needs. fetchConfigInfo downloads on a background thread and applies
 * the outcome on the UI thread. The config is replaced only on success, and mode becomes INACTIVE
 * on any failure. The other getters read parts of the current config, so they give empty or
 * fallback values until a fetch succeeds.
 */
package tv.belsario.config.api;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.UUID;

import tv.belsario.R;
import tv.belsario.config.controller.IDUtils;
import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;

/**
 * The SDK's config: fetched as JSON from the config service for the app's id (the service's
 * address is the tv_config_url_production / tv_config_url_staging setting), and read by path.
 */
public class ConfigManager {

    private static final String TAG = "ConfigManager";
    private static final String PREFS = "tv.belsario.config";

    private static ConfigManager instance;

    /**
     * Null until initWithoutFetch, which fetchConfigInfo reports as SDK_NOT_INITIALIZED.
     */
    private Context context;
    private String appID = "";
    private URLMode urlMode = URLMode.PRODUCTION;
    private String deviceID = "";
    /**
     * It is only ever replaced by a successfully parsed object, so it is never null. Volatile, so
     * a write made on the UI thread is seen by readers on other threads.
     */
    private volatile JSONObject config = new JSONObject();
    private volatile SDKMode mode = SDKMode.INACTIVE;
    /**
     * Written by the background lookup in fetchIPv6Address; stays empty until an address is found.
     */
    private volatile String ipv6Address = "";

    /**
     * A setting of the SDK: the string resource, unless the system property of the same name
     * (e.g. "tv_ssdp_address") is set.
     */
    public static String setting(Context context, int resId) {
        // The resource's entry name is the system property key, so a property named like the
        // resource, e.g. tv_ssdp_address, takes precedence over the resource string.
        String name = context.getResources().getResourceEntryName(resId);
        String value = System.getProperty(name);
        return value != null ? value : context.getString(resId);
    }

    public static synchronized ConfigManager getInstance() {
        if (instance == null) instance = new ConfigManager();
        return instance;
    }

    /** Metrics endpoints and filters from the config's "metricsParams". */
    public static class MetricsConfig {
        private final JSONObject json;

        MetricsConfig(JSONObject json) {
            this.json = json;
        }

        public String getBelsarioURL() { return json.optString("belsarioURL"); }
        public String getMixpanelURL() { return json.optString("mixpanelURL"); }
        public String getMixpanelToken() { return json.optString("mixpanelToken"); }
        public String getBelsarioFilter() { return json.optString("belsarioFilter"); }
        public String getMixpanelFilter() { return json.optString("mixpanelFilter"); }
        public String getAttributeFilter() { return json.optString("attributeFilter"); }
    }

    /**
     * Keeps the app's id and the service to ask; fetchConfigInfo fetches. The two flags are
     * kept for callers of the former form and have no effect.
     */
    public void initWithoutFetch(Context context, String appId, boolean unused1, boolean unused2, URLMode urlMode) {
        this.context = context.getApplicationContext();
        this.appID = appId;
        this.urlMode = urlMode;
        // The id is kept in private preferences, so the same id goes with each fetch across
        // restarts; a random UUID is made only when none is stored.
        SharedPreferences prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        deviceID = prefs.getString("deviceId", "");
        if (deviceID.isEmpty()) {
            deviceID = UUID.randomUUID().toString();
            prefs.edit().putString("deviceId", deviceID).apply();
        }
    }

    String getConfigUrl() {
        // Picks the production or staging address, which setting() lets a system property
        // override.
        int id = urlMode == URLMode.PRODUCTION ? R.string.tv_config_url_production : R.string.tv_config_url_staging;
        String base = setting(context, id);
        try {
            // Only appID is URL-encoded; device type and id are appended as they are. If encoding
            // throws, the bare base address is used with no query.
            return base + "?appId=" + URLEncoder.encode(appID, "UTF-8")
                    + "&deviceType=" + IDUtils.getMyDeviceType() + "&deviceId=" + deviceID;
        } catch (Exception e) {
            return base;
        }
    }

    /**
     * Fetches the config. Its "mode" decides the result: ACTIVE or TEST succeed with that mode;
     * INACTIVE, an HTTP error or unreadable JSON fail and leave the SDK inactive.
     */
    public void fetchConfigInfo(final ICommandCallback<SDKMode> callback) {
        // Catches a fetch made before initWithoutFetch, where getConfigUrl would fail on the null
        // context; this callback fires on the caller's thread.
        if (context == null) {
            callback.onFailure(BelsarioError.newError("SDK_NOT_INITIALIZED", "Config not initialised"));
            return;
        }
        final String url = getConfigUrl();
        AsyncManager.runInBackground(new Runnable() {
            @Override
            public void run() {
                JSONObject fetched = null;
                String failure;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    // Bounds the background task: up to 5 s to connect and 10 s per read.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(10000);
                    int code = connection.getResponseCode();
                    // Any code but 200, including other 2xx codes, is a failure whose message
                    // carries the code.
                    if (code == 200) {
                        StringBuilder body = new StringBuilder();
                        try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                            String line;
                            while ((line = in.readLine()) != null) body.append(line);
                        }
                        fetched = new JSONObject(body.toString());
                        failure = null;
                    } else {
                        failure = "Config service answered HTTP " + code;
                    }
                } catch (Exception e) {
                    // Connection, timeout, read and JSON parse errors all land here; fetched stays
                    // null for each of them.
                    failure = "Config fetch failed: " + e;
                } finally {
                    if (connection != null) connection.disconnect();
                }
                // A missing or unknown mode becomes INACTIVE, e.g. "test" gives TEST but "enabled"
                // gives INACTIVE. A parsed config in INACTIVE mode is then also turned into a
                // failure.
                final SDKMode fetchedMode = fetched != null ? SDKMode.fromString(fetched.optString("mode")) : SDKMode.INACTIVE;
                if (fetched != null && fetchedMode == SDKMode.INACTIVE) failure = "Config mode is INACTIVE";
                final JSONObject result = fetched;
                final String error = failure;
                AsyncManager.runOnUI(new Runnable() {
                    @Override
                    public void run() {
                        if (error != null) {
                            Logger.w(TAG, error);
                            // The previous config stays in place, but mode drops to INACTIVE, so
                            // isActiveMode turns false.
                            mode = SDKMode.INACTIVE;
                            callback.onFailure(BelsarioError.newError("CONFIG_FETCH_FAILED", error));
                        } else {
                            // config is written before mode, so a reader that sees the new mode
                            // also sees the config that came with it.
                            config = result;
                            mode = fetchedMode;
                            callback.onSuccess(fetchedMode);
                        }
                    }
                });
            }
        });
    }

    /** Finds this phone's IPv6 address for the metrics of its session. */
    public void fetchIPv6Address() {
        AsyncManager.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    // Takes the first address that is neither loopback nor link-local; interface
                    // order decides which one wins when there are several.
                    for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                        for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                            if (address instanceof Inet6Address && !address.isLoopbackAddress() && !address.isLinkLocalAddress()) {
                                ipv6Address = address.getHostAddress();
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.w(TAG, "No IPv6 address: " + e);
                }
            }
        });
    }

    public String getIPv6Address() {
        return ipv6Address;
    }

    public boolean isActiveMode() {
        // TEST counts as active as well as ACTIVE; isInTestMode tells the two apart.
        return mode == SDKMode.ACTIVE || mode == SDKMode.TEST;
    }

    public boolean isInTestMode() {
        return mode == SDKMode.TEST;
    }

    public SDKMode getMode() {
        return mode;
    }

    public String getAppID() {
        return appID;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getDeviceType() {
        return IDUtils.getMyDeviceType();
    }

    public JSONObject getConfig() {
        return config;
    }

    /** Screen-protocol settings from the config's "systemConfig"; a getter throws for a setting it lacks. */
    public static class SystemConfig {
        private final JSONObject json;

        SystemConfig(JSONObject json) {
            this.json = json;
        }

        /**
         * These getters throw JSONException for a missing key, where the other getters here fall
         * back, so callers must handle an absent setting.
         */
        public String getLGWebOSVersionFor8DigitPinCode() throws org.json.JSONException {
            return json.getString("lgWebOSVersionFor8DigitPinCode");
        }

        public String getLGWebOSWakeUpKey() throws org.json.JSONException {
            return json.getString("lgWebOSWakeUpKey");
        }
    }

    public SystemConfig getSystemConfig() {
        JSONObject system = config.optJSONObject("systemConfig");
        // A missing systemConfig gives an empty object, so each getter then throws instead of this
        // method returning null.
        return new SystemConfig(system != null ? system : new JSONObject());
    }

    public MetricsConfig getMetricsConfig() {
        JSONObject params = config.optJSONObject("metricsParams");
        // Unlike getSystemConfig, this returns null when metricsParams is absent.
        return params != null ? new MetricsConfig(params) : null;
    }

    /** The config of screens of this type (by its config name), or null when the config has none. */
    public ScreenDeviceConfig getScreenDeviceConfig(String typeName) {
        JSONObject screens = config.optJSONObject("screenDevices");
        JSONObject screen = screens != null ? screens.optJSONObject(typeName) : null;
        return screen != null ? new ScreenDeviceConfig(screen) : null;
    }

    /** The number at a dotted path of the config, or the fallback. */
    public int getFeatureIntegerConfig(String path, int fallback) {
        Object value = ConfigHelper.Companion.read(config, path);
        // E.g. {"a":{"b":3}} with path "a.b" gives 3. A string there, a missing key or a
        // non-object on the way gives the fallback, and a double is truncated by intValue.
        return value instanceof Number ? ((Number) value).intValue() : fallback;
    }

    /** The object at a dotted path of the config (e.g. "metricsParams.providerAttributes"). */
    public JSONObject getFeatureJSONObjectConfig(String path, JSONObject fallback) {
        Object value = ConfigHelper.Companion.read(config, path);
        // Same path rules as getFeatureIntegerConfig; the fallback comes back as given, even if
        // null.
        return value instanceof JSONObject ? (JSONObject) value : fallback;
    }
}
