/*
 * Stores JSON objects as strings in the SDK's private shared preferences file and reads them back.
 * Without a context, reads give an empty object and writes are dropped.
 */
package tv.belsario.repackaged;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.api.BelsarioContext;

/**
 * JSON objects kept in the SDK's shared preferences.
 */
public class PreferencesStore {

    private static final String PREFS = "tv.belsario.preferences";

    private static SharedPreferences prefs() {
        Context context = BelsarioContext.getInstance().getContext();
        return context != null ? context.getSharedPreferences(PREFS, Context.MODE_PRIVATE) : null;
    }

    /** The object stored under key; an empty one when none (or no context). */
    public static JSONObject getJSONObject(String key) {
        SharedPreferences prefs = prefs();
        String stored = prefs != null ? prefs.getString(key, null) : null;
        try {
            // Stored text that does not parse also gives an empty object, so callers never get
            // null.
            return stored != null ? new JSONObject(stored) : new JSONObject();
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public static void putJSONObject(String key, JSONObject value) {
        SharedPreferences prefs = prefs();
        // apply() writes to disk in the background, and later reads see the new value at once.
        if (prefs != null) prefs.edit().putString(key, value.toString()).apply();
    }
}
