// Stand-in for the video/ads SDK's plugin config base (not in the tree): a plugin's parameters are the
// object at its path in JalvilixConfig.configJSON ("plugins/dfp/" and the like), filled with the
// placeholder defaults; values are read and written by slash-separated paths.
package com.jalvilix.androidsdk.integration;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public abstract class PluginConfig {
    protected static final String TAG = JalvilixConfig.TAG;

    protected final String path;
    protected final JalvilixConfig.Plugin plugin;
    protected final Class<?> enumData;
    private boolean active;

    protected PluginConfig(String path, JSONObject defaults, JalvilixConfig.Plugin plugin, Class<?> enumData) {
        this.path = path;
        this.plugin = plugin;
        this.enumData = enumData;
        JSONObject own = objectAt(path, true);
        for (Iterator<String> keys = defaults.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!own.has(key)) {
                put(own, key, defaults.opt(key));
            }
        }
    }

    /** Merges the app's settings for this plugin into its parameters and turns the plugin on. */
    public void init(JSONObject json) {
        JSONObject own = objectAt(path, true);
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            put(own, key, json.opt(key));
        }
        active = true;
    }

    public boolean isActive() {
        return active;
    }

    public boolean setPluginEnabled(boolean enabled) {
        active = enabled;
        return true;
    }

    public String getParam(String key) {
        return getString(path + key, null);
    }

    public boolean setParam(String key, String value) {
        return setJsonParam(path, key, value);
    }

    public boolean setParam(String objectPath, String key, String value) {
        return setJsonParam(objectPath, key, value);
    }

    public boolean setJsonParam(String objectPath, String key, Object value) {
        JSONObject target = objectAt(objectPath, false);
        if (target == null) {
            return false;
        }
        put(target, key, value);
        return true;
    }

    public JSONObject getJsonObject(String objectPath) {
        return objectAt(objectPath, false);
    }

    public JSONObject getJSONObject(String objectPath) {
        return objectAt(objectPath, false);
    }

    public String getString(String valuePath, String defaultValue) {
        Object value = valueAt(valuePath);
        return value == null || value == JSONObject.NULL ? defaultValue : value.toString();
    }

    public double getDouble(String valuePath, double defaultValue) {
        try {
            String value = getString(valuePath, null);
            return value == null ? defaultValue : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public long getLong(String valuePath, long defaultValue) {
        try {
            String value = getString(valuePath, null);
            return value == null ? defaultValue : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean getBooleanParam(String valuePath, boolean defaultValue) {
        String value = getString(valuePath, null);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public JSONObject toJson() {
        try {
            return new JSONObject(objectAt(path, true).toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static Object valueAt(String valuePath) {
        int slash = valuePath.lastIndexOf('/');
        JSONObject parent = slash < 0 ? JalvilixConfig.configJSON : objectAt(valuePath.substring(0, slash), false);
        return parent == null ? null : parent.opt(valuePath.substring(slash + 1));
    }

    private static JSONObject objectAt(String objectPath, boolean create) {
        JSONObject current = JalvilixConfig.configJSON;
        for (String part : objectPath.split("/")) {
            if (part.isEmpty()) {
                continue;
            }
            JSONObject next = current.optJSONObject(part);
            if (next == null) {
                if (!create) {
                    return null;
                }
                next = new JSONObject();
                put(current, part, next);
            }
            current = next;
        }
        return current;
    }

    private static void put(JSONObject target, String key, Object value) {
        try {
            target.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
