/*
 * Sends the registration request used in pairing, authenticating with the pairing code and reading
 * the outcome from the response. The code goes into a Basic Authorization header, and the JSON
 * body names this client and calls actRegister. On a response, a Set-Cookie header becomes the
 * stored auth cookie, while a 401 error body is read for its error code. Each step lets the parent
 * class act first and then stops if the request was cancelled.
 */
package tv.belsario.repackaged;

import android.util.Base64;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.utils.Async.Header;
import tv.belsario.utils.Logger;

/**
 * Registers the device and reads the auth cookie from the response.
 */
public class PairingRegistrationRequest extends PairingRequest {

    private final String TAG = PairingRegistrationRequest.class.getSimpleName();
    /**
     * Pairing code as given; it is sent only inside the Authorization header.
     */
    private String m_pairingCode;

    public PairingRegistrationRequest(String pairingCode) {
        m_pairingCode = pairingCode;
    }


    /**
     * Base 64 encode the text code in an Basic auth header
     */
    @Override
    protected HashMap<String, String> buildHeaders() {

        // The user part is empty and the code is the password, so code 1234 is encoded from the
        // text ":1234". NO_WRAP keeps the encoded value on one line.
        String pinPasswordCombo = ":" + m_pairingCode;
        String base64str = Base64.encodeToString(pinPasswordCombo.getBytes(), Base64.NO_WRAP);
        String authHeaderString = "Basic " + base64str;
        Logger.v(TAG, "Built pairing auth header");

        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", authHeaderString);
        return headers;

    }

    @Override
    protected JSONObject buildRequestBody() {

        JSONObject jsonBody = null;

        try {

            // The parent body is built first and cancellation is checked after it. A cancelled
            // request therefore returns the parent body without the register method.
            jsonBody = super.buildRequestBody();

            if (!cancelled) {
                // Build parameters for the method
                JSONObject clientParams = new JSONObject();
                clientParams.put("clientid", "Belsario Remote");
                clientParams.put("nickname", "Belsario Remote");
                clientParams.put("level", "private");

                JSONArray tagsObject = new JSONArray();
                JSONObject tag0Object = new JSONObject();
                tag0Object.put("function", "WOL");
                tag0Object.put("value", "no");
                tagsObject.put(0, tag0Object);

                // Build the params field
                JSONArray paramsArray = new JSONArray();
                // params is a two-element array: the client object at index 0 and, at index 1, the
                // tag list holding one WOL entry.
                paramsArray.put(0, clientParams);
                paramsArray.put(1, tagsObject);

                // Build the method field
                jsonBody = buildMethodRequest(jsonBody, "actRegister", paramsArray);
            }

        } catch (JSONException e) {
            // A JSON error is reported through notifyError, and null is returned instead of a
            // partial body.
            Logger.w(TAG, "JSONException = " + e.toString());
            notifyError(e);
            return null;
        }

        return jsonBody;
    }

    @Override
    public void handleSuccess(int statusCode, Header[] headers, byte[] body) {

        Logger.v(TAG, "Got success response");

        super.handleSuccess(statusCode, headers, body);

        if (cancelled) {
            return;
        }

        // The first Set-Cookie header, matched without regard to case, decides: its value becomes
        // authCookie and the callback gets true. A header array without one gives false. A null
        // header array leaves the callback uncalled here.
        if (headers != null) {
            for (Header header : headers) {
                Logger.v(TAG, "header name=" + header.getName());

                if (header.getName().equalsIgnoreCase("Set-Cookie")) {
                    authCookie = parseCookie(header.getValue());
                    Logger.v(TAG, "onSuccess: found AuthCookie");
                    callback.onSuccess(true);
                    return;
                }
            }

            // Did not find our cookie
            callback.onSuccess(false);
        }
    }

    @Override
    public void handleFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {

        super.handleFailure(statusCode, headers, body, error);

        if (cancelled) {
            return;
        }

        // Only a 401 status with a body is examined; other failures get no handling here beyond
        // the parent's.
        if (statusCode == 401) {
            if (responseBody != null) {
                JSONObject json;
                try {
                    json = new JSONObject(responseBody);
                    Logger.v(TAG, "Error =" + responseBody);

                    // Check the id number corresponds to our transaction
                    int id = json.getInt("id");
                    // A mismatched id is reported as an error, but parsing goes on. The error code
                    // check below can therefore still call the callback as well.
                    if (transactionId != id) {
                        Logger.v(TAG, "Not our transaction ID!");
                        notifyError(new Exception("Wrong ID"));
                    } else {
                        Logger.v(TAG, "Found my transaction ID!");
                    }

                    // Get the error field
                    JSONArray errorArray = json.getJSONArray("error");

                    // Get the error code
                    int errorCode = errorArray.getInt(0);
                    // Error code 401 in the first slot of the error array is reported as a normal
                    // result, onSuccess(false). Any other code, a missing field or bad JSON goes
                    // to notifyError instead.
                    if (401 == errorCode) {
                        Logger.v(TAG, "Found error code 401!");
                        callback.onSuccess(false);
                    } else {
                        Logger.v(TAG, "Didn't find error code 401 but got error=" + errorCode);
                        String errorString = new String("Unkown Error Code " + errorCode);
                        notifyError(new Exception(errorString));
                    }

                } catch (JSONException e) {
                    notifyError(e);
                }
            }
        }
    }
}
