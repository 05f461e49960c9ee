package com.callerix.fantasy.core.android;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volley error of an SSO request: its status code and the message of the response body
 * ({"message": "..."}).
 */
public class NflSsoClientError extends VolleyError {
    public static final String TAG = "NflSsoClientError";

    public NflSsoClientError(NetworkResponse networkResponse) {
        super(networkResponse);
    }

    public Integer getStatusCode() {
        return networkResponse.statusCode;
    }

    // Get the input error message from the JSON body
    public String getInputError() {
        String message = "";
        try {
            String body = new String(networkResponse.data, "UTF8");
            message = new JSONObject(body).optString("message", "");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "Error: response cannot be decoded");
        } catch (JSONException e) {
            Log.e(TAG, "Error: response contains invalid json");
        }
        return message;
    }
}
