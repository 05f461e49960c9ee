package tv.belsario.repackaged;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Cheat Sheet for patterns:
 *
 * Following special characters have to be escaped when used as literals:
 * <([{\^-=$!|]})?*+.>
 * <p/>
 * <p/>
 * \d digit (0-9)
 * \D nondigit
 * \s whitespace [ \t\n\x0B\f\r]
 * \S nonwhitespace
 * \w word character [a-zA-Z_0-9]
 * \W nonword character
 * <p/>
 * <p/>
 * <p/>
 * ?      0 or 1 tries
 * *      0 or more tries
 * +      1 or more tries
 * {n}    exactly n tries
 * {n,}   n or more tries
 * {n,m}  between n and m tries
 * <p/>
 * ?+       as ? but won't release any characters once gobbled
 * *+       as * but won't release any characters once gobbled
 * ++       as + but won't release any characters once gobbled
 * {n,m}+   as {n,m} but won't release any characters once gobbled
 * <p/>
 * ??       as ? but will first try without gobbling the character
 * *?       as * but will first try without gobbling any characters
 * +?       as + but will first try without gobbling the character
 * {n,m}?   as {n,m} but will first try without gobbling any characters
 * <p/>
 * <p/>
 */
public class DeviceIdentityPatterns {

    /**
     * Amazon devices are identified by manufacturer alone; the deviceType argument is not read.
     */
    private ConcurrentHashMap<String, String> getAmazonPatterns(DeviceType2 deviceType) {
        ConcurrentHashMap<String, String> patterns = new ConcurrentHashMap<String, String>();

        // (?i) makes the match case-insensitive, and the surrounding .* let the word appear
        // anywhere in the value, e.g. "Amazon.com Services".
        patterns.put("manufacturer", "^(?i).*(amazon).*$"); // All manufacturers matching amazon

        return patterns;
    }

    private ConcurrentHashMap<String, String> getMicrosoftPatterns(DeviceType2 deviceType) {
        ConcurrentHashMap<String, String> patterns = new ConcurrentHashMap<String, String>();

        patterns.put("manufacturer", "^(?i).*(microsoft).*$"); // All manufacturers matching microsoft
        // Xbox One identity carries a second rule on modelName alongside the manufacturer rule.
        patterns.put("modelName", "^(?i).*(xbox one).*$");

        return patterns;
    }

    /**
     * Builds a new map on every call, so a caller can change the result without affecting others.
     * Types without their own case get an empty map, never null.
     */
    public ConcurrentHashMap<String, String> getPatternsFor(DeviceType2 deviceType) {
        ConcurrentHashMap<String, String> patterns;

        switch (deviceType) {
            case AMAZON:
                patterns = getAmazonPatterns(deviceType);
                break;
            case XBOX_ONE:
                patterns = getMicrosoftPatterns(deviceType);
                break;
            default:
                patterns = new ConcurrentHashMap<String, String>();
                break;
        }

        return patterns;
    }
}
