/*
 * Persists the SDK's flags and serialized maps in one private SharedPreferences file, fetched anew
 * through the SDK context on each call. Reads and writes degrade quietly when no context is set:
 * writes are dropped, and reads return the given default or an empty map. Maps are Java-serialized
 * and stored as Base64 text.
 */
package tv.belsario.repackaged;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;

import tv.belsario.api.BelsarioContext;
import tv.belsario.utils.Logger;

/**
 * The SDK's small persisted flags.
 */
public class CacheStore {

    private static final String PREFS = "tv.belsario.cache";

    /**
     * Null until the SDK context holds an Android context; every caller treats null as no storage.
     */
    private static SharedPreferences prefs() {
        Context context = BelsarioContext.getInstance().getContext();
        return context != null ? context.getSharedPreferences(PREFS, Context.MODE_PRIVATE) : null;
    }

    private static void putBoolean(String key, boolean value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) prefs.edit().putBoolean(key, value).apply();
    }

    private static boolean getBoolean(String key, boolean fallback) {
        SharedPreferences prefs = prefs();
        return prefs != null ? prefs.getBoolean(key, fallback) : fallback;
    }

    /** The map saved under key (empty when none is, or it can't be read). */
    @SuppressWarnings("unchecked")
    public static <V extends Serializable> HashMap<String, V> loadMap(String key) {
        SharedPreferences prefs = prefs();
        String data = prefs != null ? prefs.getString(key, null) : null;
        if (data != null) {
            // A value whose stream can't be read, that names an unknown class, or that isn't a
            // HashMap is logged and treated as absent.
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.NO_WRAP)))) {
                return (HashMap<String, V>) in.readObject();
            } catch (IOException | ClassNotFoundException | ClassCastException e) {
                Logger.w("CacheStore", "Can't read " + key + ": " + e);
            }
        }
        return new HashMap<>();
    }

    public static void saveMap(String key, HashMap<String, ? extends Serializable> map) {
        SharedPreferences prefs = prefs();
        if (prefs == null) return;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Serializes fully before touching preferences, so a failed write leaves the stored value
        // as it was.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(map);
        } catch (IOException e) {
            Logger.w("CacheStore", "Can't save " + key + ": " + e);
            return;
        }
        prefs.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
    }

    public static void setSdkEnabled(boolean enabled) {
        putBoolean("sdkEnabled", enabled);
    }

    public static boolean wasSdkEnabled() {
        // False until setSdkEnabled has stored a value, unlike the help card flag, which defaults
        // to true.
        return getBoolean("sdkEnabled", false);
    }

    public static void setFirstTimeHelpCardEnabled(boolean enabled) {
        putBoolean("firstTimeHelpCard", enabled);
    }

    public static boolean isFirstTimeHelpCardEnabled() {
        return getBoolean("firstTimeHelpCard", true);
    }
}
