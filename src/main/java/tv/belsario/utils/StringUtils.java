package tv.belsario.utils;

/** String helpers of the SDK's logs. */
public class StringUtils {
    /** At most the first maxLength characters (the whole string when shorter; "" for null). */
    public static String subString(String text, int maxLength) {
        if (text == null) return "";
        return text.length() <= maxLength ? text : text.substring(0, maxLength);
    }
}
