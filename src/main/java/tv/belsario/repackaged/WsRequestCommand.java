/*
 * Builds one ssap request and completes with the payload of the matching answer. buildRequest adds
 * "type" and "uri" to the base request, and parseResponse lets the base check decide first, then
 * completes the command only on a "response" message.
 */
package tv.belsario.repackaged;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.ICommandCallback;

/**
 * A "request" for one ssap endpoint; completes with the answer's payload.
 */
public class WsRequestCommand extends BaseWsCommand<JSONObject> {

    private final String endpoint;

    public WsRequestCommand(String endpoint, ICommandCallback<JSONObject> callback) {
        super(callback);
        this.endpoint = endpoint;
    }

    @Override
    public JSONObject buildRequest() {
        // Keys added by the base request are kept; these two are added or replaced.
        JSONObject request = super.buildRequest();
        try {
            request.put("type", "request");
            request.put("uri", endpoint);
        } catch (JSONException e) {
            completeWithError(BelsarioError.newError("COMMAND_FAILED", e.getLocalizedMessage()));
        }
        return request;
    }

    @Override
    public CommandResult parseResponse(JSONObject response) {
        CommandResult result = super.parseResponse(response);
        // Any base outcome other than SUCCESS is returned untouched, so errors and ignores from
        // the base check win.
        if (result != CommandResult.SUCCESS) return result;
        // A message of another type is ignored instead of completing, so the command stays open
        // for its real answer.
        if (!"response".equalsIgnoreCase(response.optString("type"))) return CommandResult.IGNORE;
        // An answer with no payload object completes with null.
        completeWithValue(true, response.optJSONObject("payload"));
        return result;
    }
}
