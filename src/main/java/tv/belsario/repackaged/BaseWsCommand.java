package tv.belsario.repackaged;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.ICommandCallback;

/**
 * A web-socket command with its own message id: the answers carrying that id are its own.
 */
public abstract class BaseWsCommand<T> extends WsCommand<T> {

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final String id = String.valueOf(NEXT_ID.getAndIncrement());

    public BaseWsCommand(ICommandCallback<T> callback) {
        super(callback);
    }

    @Override
    public JSONObject buildRequest() {
        JSONObject request = new JSONObject();
        try {
            request.put("id", id);
        } catch (JSONException e) {
            completeWithError(BelsarioError.newError("GENERIC_ERROR", e.getLocalizedMessage()));
        }
        return request;
    }

    @Override
    public CommandResult parseResponse(JSONObject response) {
        return checkResponse(false, true, response);
    }

    /**
     * IGNORE for another command's answer (or one without id unless acceptWithoutId); FAILURE for an
     * error answer, which completes the command with its error when completeOnFailure.
     */
    protected CommandResult checkResponse(boolean acceptWithoutId, boolean completeOnFailure, JSONObject response) {
        String responseId = response.optString("id", null);
        if (responseId == null ? !acceptWithoutId : !responseId.equals(id)) {
            return CommandResult.IGNORE;
        }
        if ("error".equalsIgnoreCase(response.optString("type")) || response.has("error")) {
            if (completeOnFailure) {
                completeWithError(BelsarioError.newError("COMMAND_FAILED", response.optString("error")));
            }
            return CommandResult.FAILURE;
        }
        return CommandResult.SUCCESS;
    }
}
