package com.jalvilix.androidsdk.util.vast;

import android.text.Html;

import com.jalvilix.androidsdk.util.AnvtLog;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Static helpers for reading VAST XML with an XmlPullParser and for converting attribute strings
 * to numbers.
 */
public class VastHelpers {

    private final static String LOG_TAG = "Helpers";

    /**
     * Helper method for creating a tracking event JSON.
     */
    public static JSONObject createTrackingEventJson(String type, String url) throws JSONException {
        // A null type or url leaves that key out, because JSONObject.put removes the key for a
        // null value.
        JSONObject o = new JSONObject();
        o.put("type", type);
        o.put("url", url);
        return o;
    }

    /**
     * Retrieves the text between start and end tags, without parsing the contents.
     */
    public static String readInnerXmlAsText(XmlPullParser parser) throws IOException, XmlPullParserException, VastModels.VastException {
        // Must be called on the element's START_TAG, otherwise IllegalStateException is thrown.
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        // Depth 1 stands for the element itself. The loop ends on its matching END_TAG, which is
        // left current and is not appended.
        int depth = 1;
        StringBuilder sb = new StringBuilder();
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.START_TAG:
                    depth++;
                    StringBuilder attrSb = new StringBuilder();
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        // Attribute values are copied as read, without re-escaping, and each pair
                        // ends with a space, e.g. <a href="x" >.
                        attrSb.append(parser.getAttributeName(i) + "=" + "\"" + parser.getAttributeValue(i) + "\" ");
                    }
                    sb.append("<" + parser.getName() + " " + attrSb.toString() + ">");
                    break;
                case XmlPullParser.END_TAG:
                    depth--;
                    // Only nested end tags are written, so the outer element's own tags are
                    // excluded.
                    if (depth > 0)
                        sb.append("</" + parser.getName() + ">");
                    break;
                default:
                    // Text and all other events are appended through getText().
                    sb.append(parser.getText());
            }
        }
        return sb.toString();
    }

    /**
     * Converts the contents of a CDATA element into a String.
     */
    public static String readText(XmlPullParser parser) throws IOException, XmlPullParserException, VastModels.VastException {
        String result = "";
        // Called on a START_TAG. With text present, nextTag() moves to the closing tag. For an
        // empty element next() has already reached the end tag, and "" is returned.
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            parser.nextTag();
        } else {
            AnvtLog.w(LOG_TAG, "No text: " + parser.getName());
        }
        return result.trim();
    }

    /**
     * Asserts that a string is not null, throws a VastException if it is.
     */
    public static String requireString(String input) throws VastModels.VastException {
        if (input == null) {
            throw new VastModels.VastException("Required string is null");
        }
        return input;
    }

    /**
     * Skips to the fully matching end tag for the current tag.
     */
    public static void skipElement(XmlPullParser parser) throws IOException, XmlPullParserException, VastModels.VastException {
        // Same precondition as readInnerXmlAsText. It returns with the matching END_TAG current,
        // so the caller's next() continues after the element.
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
            }
        }
    }

    /**
     * Takes a percentage-style string and converts it into a double.
     * @param required Should only be set to true when we know the input value will not be null.
     * @param value String to convert e.g. "200%"
     * @return A double representing the input string, or Double.NaN if it couldn't be converted
     */
    public static double percentStringToDouble(String value, boolean required){
        return percentStringToDouble(value, required, Double.NaN);
    }

    public static double percentStringToDouble(String value, boolean required, double defaultValue){
        // The last character is always dropped, e.g. "200%" parses as 200.0. An empty string
        // throws StringIndexOutOfBoundsException on either branch.
        if (required) {
            // Drops the last character (the percent sign) before parsing
            return stringToDouble(value.substring(0, value.length() - 1), true, defaultValue);
        } else {
            if (value != null) {
                return stringToDouble(value.substring(0, value.length() - 1), false, defaultValue);
            } else {
                return defaultValue;
            }
        }
    }

    /**
     * Converts a string to a boolean.
     * @param required Pass true if the input should never be null
     * @param value Input string
     * @param defaultValue Value to return if the input string is null or couldn't be converted
     * @return A boolean representing the input string
     */
    public static boolean stringToBoolean(String value, boolean required, boolean defaultValue){
        if (required) {
            // Boolean.parseBoolean returns true only for "true" ignoring case. Null and every
            // other string give false.
            return Boolean.parseBoolean(value);
        } else {
            if (value != null){
                try {
                    return Boolean.parseBoolean(value);
                } catch (NumberFormatException e) {
                    AnvtLog.e(LOG_TAG, "Unable to parse string to boolean: " + value);
                    return defaultValue;
                }
            } else {
                return defaultValue;
            }
        }
    }

    /**
     * Converts a string to a double.
     * @param required Pass true if the input should never be null
     * @param value Input string
     * @return A double representing the input string, or Double.NaN if it couldn't be converted
     */
    public static double stringToDouble(String value, boolean required){
        // NaN never equals itself, so callers must test the result with Double.isNaN.
        return stringToDouble(value, required, Double.NaN);
    }

    public static double stringToDouble(String value, boolean required, double defaultValue){
        if (required) {
            // With required set, null or malformed input throws instead of returning defaultValue.
            return Double.parseDouble(value);
        } else {
            if (value != null){
                try {
                    return Double.parseDouble(value);
                } catch (NumberFormatException e) {
                    AnvtLog.e(LOG_TAG, "Unable to parse string to double: " + value);
                    return defaultValue;
                }
            } else {
                return defaultValue;
            }
        }
    }

    /**
     * Converts a string to an int.
     * @param required Pass true if the input should never be null
     * @param value Input string
     * @return An int representing the input string, or Integer.MIN_VALUE if it couldn't be converted
     */
    public static int stringToInt(String value, boolean required){
        // Integer.MIN_VALUE doubles as the failure marker, so a real value of MIN_VALUE cannot be
        // told apart from a failed parse.
        return stringToInt(value, required, Integer.MIN_VALUE);
    }

    public static int stringToInt(String value, boolean required, int defaultValue){
        if (required) {
            return Integer.parseInt(value);
        } else {
            if (value != null){
                try {
                    return Integer.parseInt(value);
                } catch (NumberFormatException e) {
                    AnvtLog.e(LOG_TAG, "Unable to parse string to int: " + value);
                    return defaultValue;
                }
            } else {
                return defaultValue;
            }
        }
    }

    /**
     * Converts a string to a long.
     * @param required Pass true if the input should never be null
     * @param value Input string
     * @return A long representing the input string, or Long.MIN_VALUE if it couldn't be converted
     */
    public static long stringToLong(String value, boolean required){
        return stringToLong(value, required, Long.MIN_VALUE);
    }

    public static long stringToLong(String value, boolean required, long defaultValue){
        if (required) {
            return Long.parseLong(value);
        } else {
            if (value != null){
                try {
                    return Long.parseLong(value);
                } catch (NumberFormatException e) {
                    AnvtLog.e(LOG_TAG, "Unable to parse string to long: " + value);
                    return defaultValue;
                }
            } else {
                return defaultValue;
            }
        }
    }  

    
    /**
     * Converts a string to a time long.
     * @param required Pass true if the input should never be null
     * @param value Input string
     * @return A long representing the input string, or Long.MIN_VALUE if it couldn't be converted
     */
    public static long timeStringToLong(String value, boolean required){
        return timeStringToLong(value, required, Long.MIN_VALUE);
    }

    public static long timeStringToLong(String value, boolean required, long defaultValue){
        if (required) {
            // With required set, any exception from the helper reaches the caller.
            return timeStringToLongHelper(value, required, defaultValue);
        } else {
            if (value != null) {
                try {
                    return timeStringToLongHelper(value, required, defaultValue);
                } catch (Exception e) {
                    AnvtLog.e(LOG_TAG, "Unable to parse time string to long: " + value);
                    return defaultValue;
                }
            } else {
                return defaultValue;
            }
        }
    }

    /**
     * Expects "H:M:S", where S may be fractional. For example, "01:02:03.5" gives 3600000 + 120000
     * + 3500 = 3723500 ms.
     */
    public static long timeStringToLongHelper(String timeString_HH_MM_SS_MS, boolean required, long defaultValue){
        String[] HMS_array = timeString_HH_MM_SS_MS.split(":");
        long millis = (long) (Integer.parseInt(HMS_array[0]) * 60 * 60 * 1000 //hours
                + Integer.parseInt(HMS_array[1]) * 60 * 1000); //minutes
        // The cast truncates fractional milliseconds toward zero, e.g. 3.5004 s gives 3500 ms.
        millis += (long) (Double.parseDouble(HMS_array[2]) * 1000); //seconds + milli seconds
        return millis;
    }
   

    /**
     * Strips out html elements, keeping just the text.
     */
    public static String xmlDecode(String brokenHTMLString){
        // Html.fromHtml also decodes entities such as &amp; into plain characters.
        return Html.fromHtml(brokenHTMLString).toString();
    }

    /**
     * Convert a TrackingEvent to its JSON equivalent.
     */
    public static JSONObject createTrackingEventJson(VastModels.TrackingEvent event) throws JSONException {
        // event.offset must be non-null. Its three fields are nested under "offsetObj".
        JSONObject o = new JSONObject();
        o.put("type", event.type);
        o.put("url", event.value);
        JSONObject offsetObj = new JSONObject();
        offsetObj.put("isAbsolute", event.offset.isAbsolute);
        offsetObj.put("relativeOffset", event.offset.relativeOffset);
        offsetObj.put("absoluteOffset", event.offset.absoluteOffset);
        o.put("offsetObj", offsetObj);
        return o;
    }
}
