/*
 * Config backed by a Map. Each typed getter looks the key up once and returns the value only when
 * it has the expected Java type; a missing key or any other type returns the fallback.
 */
package app.prefs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigMap implements Config {
    private Map values;

    public ConfigMap() {
        // Starts with an empty HashMap.
        this.values = new HashMap();
    }

    public ConfigMap(Map yamlMap) {
        // Keeps the given map itself rather than a copy, so later changes to it are visible to the
        // getters. A null map makes every lookup throw NullPointerException.
        this.values = yamlMap;
    }

    public List getListOr(String key, List def) {
        Object value = this.values.get(key);
        return value instanceof List ? (List) value : def;
    }

    public Map getMapOr(String key, Map def) {
        Object value = this.values.get(key);
        return value instanceof Map ? (Map) value : def;
    }

    public boolean hasKey(String key) {
        return this.values.containsKey(key);
    }

    public Object get(String key) {
        return this.values.get(key);
    }

    public boolean getBoolean(String key, boolean def) {
        Object value = this.values.get(key);
        // Only a Boolean counts, so the string "true" still returns def.
        return value instanceof Boolean ? ((Boolean) value).booleanValue() : def;
    }

    public int getInt(String key, int def) {
        Object value = this.values.get(key);
        // Any Number is accepted and narrowed by intValue, so 3.9 gives 3 and a Long beyond int
        // range keeps only its low 32 bits.
        return value instanceof Number ? ((Number) value).intValue() : def;
    }

    public String getString(String key, String def) {
        Object value = this.values.get(key);
        return value instanceof String ? (String) value : def;
    }
}
