package tv.belsario.repackaged;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import tv.belsario.config.api.ConfigManager;

/**
 * The field patterns a discovered device must match to count as a device type, from the config's
 * "typeRules" (by the type's config name: field name to regular expression).
 */
public class TypeRule {

    public ConcurrentHashMap<String, String> getPatternsFor(DeviceType2 deviceType) {
        ConcurrentHashMap<String, String> patterns = new ConcurrentHashMap<>();
        JSONObject rules = ConfigManager.getInstance().getConfig().optJSONObject("typeRules");
        JSONObject rule = rules != null ? rules.optJSONObject(deviceType.configName) : null;
        if (rule != null) {
            Iterator<String> fields = rule.keys();
            while (fields.hasNext()) {
                String field = fields.next();
                patterns.put(field, rule.optString(field));
            }
        }
        return patterns;
    }
}
