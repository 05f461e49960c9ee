/*
 * Gives fallback unless the value ConfigHelper reads at path is a Boolean; the string "true", for
 * one, yields fallback.
 */
package tv.belsario.utils;

import org.json.JSONObject;

import tv.belsario.config.api.ConfigHelper;

/** Reads values from JSON by dotted path. */
public class JSONReader {
    public static Boolean getBoolean(JSONObject json, String path, boolean fallback) {
        Object value = ConfigHelper.Companion.read(json, path);
        return value instanceof Boolean ? (Boolean) value : fallback;
    }
}
