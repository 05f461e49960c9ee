/*
 * Builds one event's attributes in a JSONObject. put stores a value under a key name and turns
 * enum values into their toString text. append overwrites existing keys, combine only fills keys
 * the event lacks, and sanitizeProperties removes keys that fail a case-insensitive regex. The put
 * methods return this so calls chain, and a failed put is silently skipped.
 */
package tv.belsario.metrics;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.regex.Pattern;

/**
 * The attributes of one metrics event.
 */
public class MetricsProperties {

    /**
     * Constant names are used verbatim as JSON keys through name(), so renaming one changes the
     * key that is sent, lower-case ones included.
     */
    public enum Key {
        APP_ID, distinct_id, token, VZB_TIMESTAMP, TIMEZONE, IDFA, IDFV,
        REMOTE_DEVICE_TYPE, REMOTE_DEVICE_ID, REMOTE_DEVICE_MAKE, REMOTE_DEVICE_MODEL, REMOTE_LIMIT_AD_TRACKING,
        REMOTE_SESSION_ID, REMOTE_SDK_VERSION, REMOTE_REFERRER, REMOTE_OS_VERSION, REMOTE_FRIENDLY_NAME,
        REMOTE_DEVICE_SCREEN_TYPE,
        SCREEN_DEVICE_TYPE, SCREEN_DEVICE_ID, SCREEN_DEVICE_MAKE, SCREEN_DEVICE_MODEL, SCREEN_LIMIT_AD_TRACKING,
        SCREEN_IDFA, SCREEN_APP_INSTALLED, SCREEN_REQUIRES_APP_INSTALL, SCREEN_MODEL_NAME, SCREEN_MODEL_NUMBER,
        SCREEN_MANUFACTURER, SCREEN_WIFI_SSID, SCREEN_WIFI_MAC_ADDRESS, SCREEN_WIFI_BSSID, SCREEN_SERIAL_NUMBER,
        SCREEN_MAC_ADDRESS, SCREEN_INTERNAL_IP, SCREEN_FRIENDLY_NAME, SCREEN_ETH_MAC_ADDRESS, SCREEN_DEVICE_VERSION,
        SCREEN_ALLOWED_STATUS, VZB_SCREEN_APP_ID,
        VIDEO_ID, VIDEO_TITLE, VIDEO_IS_LIVE, VIA_SMART_PLAY, SOURCE_APPLICATION, SDK_ENTRY_POINT,
        TOTAL_STAGE_TIME, PREVIOUS_STAGE_TIME, CURRENT_STAGE_TIME, CURRENT_STAGE,
        FAILURE_REASON, FAILURE_VALUE, CANCELLATION_VALUE, NONE, tablet, mobile,
        IS_SCREEN_DEVICE_SELECTED, IS_ANY_SCREEN_DEVICE_AVAILABLE, IS_ALLOWED_SCREEN_DEVICE_AVAILABLE,
        GEO_LAT, GEO_LONG, ALL_SCREEN_DEVICES_LIST, ALLOWED_SCREEN_DEVICES_LIST
    }

    private final JSONObject properties = new JSONObject();

    public JSONObject getProperties() {
        return properties;
    }

    public MetricsProperties put(Key key, Object value) {
        return put(key.name(), value);
    }

    public MetricsProperties put(String key, Object value) {
        try {
            // Enums are stored as their toString text, so Key.NONE becomes "NONE". Under org.json
            // a null value removes the key, and a non-finite number throws and is skipped.
            properties.put(key, value instanceof Enum ? value.toString() : value);
        } catch (Exception ignored) {
        }
        return this;
    }

    /** Adds all of these attributes, replacing equal keys. */
    public MetricsProperties append(JSONObject attributes) {
        if (attributes == null) return this;
        Iterator<String> keys = attributes.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            put(key, attributes.opt(key));
        }
        return this;
    }

    /** Adds the attributes this event lacks; its own values stay. */
    public MetricsProperties combine(JSONObject attributes) {
        if (attributes == null) return this;
        Iterator<String> keys = attributes.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Own {a:1} combined with {a:2,b:3} yields {a:1,b:3}, whereas append would yield
            // {a:2,b:3}.
            if (!properties.has(key)) put(key, attributes.opt(key));
        }
        return this;
    }

    /** Keeps only the attributes whose names match the filter. */
    public void sanitizeProperties(String filter) {
        Pattern pattern = Pattern.compile(filter, Pattern.CASE_INSENSITIVE);
        Iterator<String> keys = properties.keys();
        // Keys are collected first and removed only after the walk, because removing from the map
        // while its keys iterator runs could fail.
        java.util.List<String> drop = new java.util.ArrayList<>();
        while (keys.hasNext()) {
            String key = keys.next();
            // find() matches anywhere in the key, so filter "screen" keeps both SCREEN_DEVICE_ID
            // and VZB_SCREEN_APP_ID; anchor with ^ and $ to match whole names.
            if (!pattern.matcher(key).find()) drop.add(key);
        }
        for (String key : drop) properties.remove(key);
    }

    @Override
    public String toString() {
        return properties.toString();
    }
}
