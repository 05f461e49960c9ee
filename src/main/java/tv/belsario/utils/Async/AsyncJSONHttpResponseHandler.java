/*
 * Turns the raw body of an AsyncHttp answer into JSON before passing it on. The byte-array
 * callbacks are final: they parse the body, then call the overload that matches what was found.
 * Subclasses override only the typed overloads they need, and the rest do nothing.
 */
package tv.belsario.utils.Async;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.nio.charset.StandardCharsets;

/**
 * An AsyncHttp answer read as JSON: an object, an array, or else a string.
 */
public abstract class AsyncJSONHttpResponseHandler extends AsyncHttpResponseHandler {

    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {}

    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {}

    public void onSuccess(int statusCode, Header[] headers, String response) {}

    public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject response) {}

    public void onFailure(int statusCode, Header[] headers, Throwable error, JSONArray response) {}

    /**
     * String failures take the text before the error, the reverse of the other two failure
     * overloads.
     */
    public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {}

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] body) {
        Object value = parse(body);
        if (value instanceof JSONObject) onSuccess(statusCode, headers, (JSONObject) value);
        else if (value instanceof JSONArray) onSuccess(statusCode, headers, (JSONArray) value);
        else onSuccess(statusCode, headers, value == null ? null : value.toString());
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
        Object value = parse(body);
        if (value instanceof JSONObject) onFailure(statusCode, headers, error, (JSONObject) value);
        else if (value instanceof JSONArray) onFailure(statusCode, headers, error, (JSONArray) value);
        else onFailure(statusCode, headers, value == null ? null : value.toString(), error);
    }

    /**
     * Returns null for no body, "" for a blank one, a JSONObject or JSONArray for JSON, and the
     * trimmed text otherwise. A bare 42 comes back as a Number and reaches the string overload as
     * "42".
     */
    private static Object parse(byte[] body) {
        if (body == null) return null;
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return text;
        try {
            return new JSONTokener(text).nextValue();
        } catch (Exception e) {
            return text;
        }
    }
}
