/*
 * Decides whether a discovered device fits a type by testing each configured field against its
 * regular expression. A device passes only when every rule's field exists and matches.
 */
package tv.belsario.repackaged;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * Matches a discovered device's fields against a type's patterns: all must match, and a type
 * without patterns matches nothing.
 */
public class DeviceTypeMatcher {

    public static boolean matches(DiscoveredDevice device, DeviceType2 type, Map<String, String> patterns) {
        // A null or empty pattern map gives false, so a type with no patterns never claims a
        // device.
        if (patterns == null || patterns.isEmpty()) return false;
        for (Map.Entry<String, String> rule : patterns.entrySet()) {
            String value = field(device, rule.getKey());
            // matches() needs the whole value to fit: "Roku" fails on "Roku Inc." while "Roku.*"
            // passes. A missing field fails the rule.
            if (value == null || !Pattern.compile(rule.getValue()).matcher(value).matches()) return false;
        }
        return true;
    }

    private static String field(DiscoveredDevice device, String name) {
        switch (name) {
            case "manufacturer": return device.manufacturer;
            case "model": return device.model;
            case "modelName": return device.modelName;
            case "modelNumber": return device.modelNumber;
            case "modelDescription": return device.modelDescription;
            case "friendlyName": return device.friendlyName;
            // Any other field name gives null, which fails its rule.
            default: return null;
        }
    }
}
