/*
 * Asks a webOS TV over the WebSocket channel which app is in the foreground. buildRequest adds a
 * request type and the foreground-app URI to the base request. parseResponse examines the reply
 * only after the base parser accepts it, then completes with the app id or with "NONE". getAppId
 * returns the last parsed id, which stays "NONE" until a reply with a true returnValue arrives.
 */
package tv.belsario.repackaged;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/**
 * Get foreground app information
 */
public class WebOsForegroundAppCommand extends BaseWsCommand<String> {

    public static final String TAG = "r5";

    private String appId = "NONE";

    @Override
    public JSONObject buildRequest() {
        JSONObject request = super.buildRequest();
        JSONObject params = new JSONObject();
        JSONObject payload = new JSONObject();

        try {
            request.put("type", "request");
            request.put("uri", "ssap://com.webos.applicationManager/getForegroundAppInfo");
        } catch (JSONException e) {
            // If a JSON put fails, the command completes with COMMAND_FAILED and returns null
            // instead of a request.
            completeWithError(BelsarioError.newError("COMMAND_FAILED", e.getLocalizedMessage()));
            return null;
        }

        return request;
    }

    public WebOsForegroundAppCommand(ICommandCallback<String> callback) {
        super(callback);
    }

    public String getAppId() {
        return appId;
    }

    @Override
    public WsCommand.CommandResult parseResponse(JSONObject response) {
        // Only a SUCCESS from the base parser is examined further. Any other result is returned
        // unchanged.
        WsCommand.CommandResult result = super.parseResponse(response);

        if (result == WsCommand.CommandResult.SUCCESS) {
            JSONObject payload;
            try {
                payload = response.getJSONObject("payload");
                String type = response.getString("type");

                // The type is compared without case. A returnValue of "true" in any case stores
                // appId and completes with it. Any other returnValue completes with "NONE".
                if (type.equalsIgnoreCase("response")) {
                    String returnValue = payload.getString("returnValue");

                    if (returnValue.equalsIgnoreCase("true")) {
                        appId = payload.getString("appId");
                        if (appId != null) {
                            Logger.v(TAG, "appid = " + appId);
                            completeWithValue(true, appId);
                            return WsCommand.CommandResult.SUCCESS;
                        }
                        completeWithValue(false, "NONE");
                        return WsCommand.CommandResult.FAILURE;
                    } else {
                        completeWithValue(false, "NONE");
                        return WsCommand.CommandResult.FAILURE;
                    }
                }
                // A message whose type is not "response" returns IGNORE without calling
                // completeWithValue.
                return WsCommand.CommandResult.IGNORE;
            } catch (JSONException e) {
                // A missing payload, type, returnValue or appId field ends here and returns
                // FAILURE without calling completeWithValue.
                return WsCommand.CommandResult.FAILURE;
            }
        }
        return result;
    }
}
