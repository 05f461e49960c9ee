/*
 * Wraps a failed network response as a VolleyError and parses its body, a JSON object whose
 * "errors" array holds entries with "id" and "message", into input errors. getInputErrors does the
 * parsing, and getMessage and hasAuthErrors both build on its result. A missing response,
 * undecodable bytes or invalid JSON give an empty or partial list instead of an exception.
 */
package com.callerix.fantasy.core.android;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.callerix.fantasy.core.android.util.Consts;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NflFantasyClientError extends VolleyError {
    public static final String TAG = "NflFantasyClientError";

    private List<NflFantasyInputError> mErrorList;

    public NflFantasyClientError(NetworkResponse networkResponse) {
        super(networkResponse);
    }

    public NflFantasyClientError() {
        super();
    }

    /**
     * Reads the status straight from the wrapped response, so it needs the constructor that takes
     * a NetworkResponse.
     */
    public Integer getStatusCode() {
        return networkResponse.statusCode;
    }

    // Get input errors from JSON body
    public List<NflFantasyInputError> getInputErrors() {
        if (mErrorList != null) {
            return mErrorList;
        }

        // Without a response, as after the no-argument constructor, the result is an empty list.
        List<NflFantasyInputError> errorList = new ArrayList<>();
        if (networkResponse == null) {
            return errorList;
        }
        try {
            String body = new String(networkResponse.data,"UTF8");
            JSONObject errorJson = new JSONObject(body);
            if (errorJson.has("errors")) {
                JSONArray errors = errorJson.getJSONArray("errors");
                for(Integer i=0;i<errors.length();i++) {
                    JSONObject errorData = errors.getJSONObject(i);
                    // Entries missing either key are skipped rather than failing the whole parse;
                    // for example an entry with only "id" adds nothing.
                    if (!errorData.has("id") || !errorData.has("message")) {
                        continue;
                    }
                    String id = errorData.getString("id");
                    String message = errorData.getString("message");
                    Consts.DEBUG_LOG(TAG, String.format("id: %s message: %s", id, message));
                    errorList.add(new NflFantasyInputError(id, message));
                }
            }
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "Error: response cannot be decoded");
            e.printStackTrace();
        } catch (JSONException e) {
            Log.e(TAG, "Error: response contains invalid json");
            e.printStackTrace();
        }

        return errorList;
    }

    @Override
    public String getMessage() {
        // Joins the messages with a newline, so errors "a" and "b" give "a\nb", and no errors give
        // an empty string.
        List<String> messages = new ArrayList<>();
        for (NflFantasyInputError error : getInputErrors()) {
            messages.add(error.getMessage());
        }
        return TextUtils.join("\n", messages);
    }

    /**
     * True as soon as any parsed error id exactly matches one of the three auth token ids; the
     * comparison is case-sensitive.
     */
    public boolean hasAuthErrors() {
        List<NflFantasyInputError> errorLst = getInputErrors();
        for (NflFantasyInputError error : errorLst) {
            if (error.getId().equals("authTokenInvalid") ||
                error.getId().equals("authTokenExpired") ||
                error.getId().equals("authTokenWrongEnvironment")) {
                return true;
            }
        }
        return false;
    }
}
