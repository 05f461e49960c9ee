/*
 * Asks a webOS device over WebSocket for its pointer input socket path. The request is a "request"
 * message for the networkinput getPointerInputSocket URI. A reply is used only when the base parse
 * reports SUCCESS, its type is "response" and its payload returnValue is "true"; the socketPath
 * then becomes the result.
 */
package tv.belsario.repackaged;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.BelsarioError;

public class PointerSocketRequest extends BaseWsCommand<String> {

    public static final String TAG = "q8";

    public PointerSocketRequest(ICommandCallback<String> responseListener) {
        super(responseListener);
    }

    @Override
    public JSONObject buildRequest() {

        JSONObject request = super.buildRequest();

        try {

            request.put("type", "request");

            request.put("uri", "ssap://com.webos.service.networkinput/getPointerInputSocket");

        } catch (JSONException e) {
            // A build failure completes the command with COMMAND_FAILED, and null is returned
            // instead of a request.
            completeWithError(BelsarioError.newError("COMMAND_FAILED", e.getLocalizedMessage()));
            return null;
        }

        return request;
    }

    @Override
    public WsCommand.CommandResult parseResponse(JSONObject response) {

        WsCommand.CommandResult commandResult = super.parseResponse(response);

        if (commandResult == WsCommand.CommandResult.SUCCESS) {

            try {
                JSONObject payload = response.getJSONObject("payload");

                String type = response.getString("type");
                if (type.equalsIgnoreCase("response")) {
                    String returnValue = payload.getString("returnValue");
                    if (returnValue.equalsIgnoreCase("true")) {
                        String socketPath = payload.getString("socketPath");
                        if (socketPath != null) {
                            completeWithValue(true, socketPath);
                        } else {
                            completeEmpty(false);
                            commandResult = WsCommand.CommandResult.FAILURE;
                        }
                    } else {
                        // Replies that are not "response", or whose returnValue is not "true", are
                        // ignored so the command keeps waiting.
                        commandResult = WsCommand.CommandResult.IGNORE;
                    }
                } else {
                    commandResult = WsCommand.CommandResult.IGNORE;
                }
            } catch (JSONException e) {
                // A missing payload, type or field ends in FAILURE, and this path does not
                // complete the listener.
                commandResult = WsCommand.CommandResult.FAILURE;
            }
        }

        return commandResult;
    }


}
