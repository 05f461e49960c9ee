/*
 * Typed read access to key-value configuration. Implementations provide lookups with explicit
 * fallbacks, and the default methods build the short forms and nested sections on top of them.
 */
package app.prefs;

import java.util.List;
import java.util.Map;

public interface Config {
    List getListOr(String str, List list);

    Map getMapOr(String str, Map map);

    boolean hasKey(String str);

    Object get(String str);

    boolean getBoolean(String str, boolean z);

    int getInt(String str, int i);

    String getString(String str, String str2);

    /**
     * The short forms pass false, 0 or null as the fallback, so a missing or wrongly typed key
     * yields those values in ConfigMap.
     */
    default boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    default int getInt(String key) {
        return getInt(key, 0);
    }

    default String getString(String key) {
        return getString(key, null);
    }

    default Config getSection(String key) {
        // Only a Map value becomes a section, and the new ConfigMap wraps that same map object
        // rather than a copy. Any other value, or a missing key, gives null.
        Object value = get(key);
        if (value instanceof Map) {
            return new ConfigMap((Map) value);
        }
        return null;
    }

    default Map getMap(String key) {
        return getMapOr(key, null);
    }

    default List getList(String key) {
        return getListOr(key, null);
    }
}
