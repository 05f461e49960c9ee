/*
 * Sends a WebSocket "hello" command built on the base request and decides when a reply completes
 * it. parseResponse first lets the base check pass through IGNORE and turn FAILURE into a
 * WEB_SOCKET_ERROR carrying the reply's "error" text. Any other reply succeeds only when its type
 * is "hello" and its payload holds a non-empty deviceOSVersion; the whole reply is then the
 * result.
 */
package tv.belsario.repackaged;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class LgHelloRequest extends BaseWsCommand<JSONObject> {

    public LgHelloRequest(ICommandCallback<JSONObject> responseListener) {
        super(responseListener);
    }

    @Override
    public JSONObject buildRequest() {
        JSONObject request = super.buildRequest();
        try {
            request.put("type", "hello");
        } catch (JSONException e) {
            Logger.e(TAG, e.getLocalizedMessage());
        }
        Logger.v(TAG, "LG Hello request = " + request);
        return request;
    }

    @Override
    public WsCommand.CommandResult parseResponse(JSONObject response) {

        WsCommand.CommandResult commandResult = super.checkResponse(true, false, response);

        if (commandResult == WsCommand.CommandResult.IGNORE) {
            return commandResult;
        }

        if (commandResult == WsCommand.CommandResult.FAILURE) {
            Logger.v(TAG, "Got unknown error during get device info");
            completeWithError(BelsarioError.newError("WEB_SOCKET_ERROR", response.optString("error")));
            return WsCommand.CommandResult.FAILURE;
        }

        // Defaults to IGNORE, so a reply that is not a hello keeps the command waiting instead of
        // failing it. Example: type "HELLO" with a payload version succeeds, while type "hello"
        // with no payload is ignored.
        commandResult = WsCommand.CommandResult.IGNORE;
        String messageType = getMessageType(response);
        String deviceOSVersion = getDeviceOsVersion(response);
        if (!TextUtils.isEmpty(messageType) && !TextUtils.isEmpty(deviceOSVersion)) {
            if (messageType.equalsIgnoreCase("hello")) {
                commandResult = WsCommand.CommandResult.SUCCESS;
                completeWithValue(true, response);
            }
        }

        if (commandResult != WsCommand.CommandResult.SUCCESS) {
            Logger.w(TAG, "Unexpected case for response=" + response);
        }

        return commandResult;
    }

    private String getDeviceOsVersion(JSONObject response) {
        // Starts as an empty string, so a missing payload counts as empty in the check above.
        String deviceOSVersion = "";
        JSONObject payload = response.optJSONObject("payload");
        if (payload != null) {
            deviceOSVersion = payload.optString("deviceOSVersion");
        }
        return deviceOSVersion;
    }

    private String getMessageType(JSONObject response) {
        return response.optString("type");
    }
}
