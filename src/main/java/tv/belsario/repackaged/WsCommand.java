/*
 * Base for WebSocket commands. Subclasses build a JSON request, classify each reply as SUCCESS,
 * FAILURE or IGNORE, and finish through completeWithValue, completeEmpty or completeWithError. The
 * responded flag lets only the first completion reach the callback; later ones are logged and
 * dropped.
 */
package tv.belsario.repackaged;

import org.json.JSONObject;

import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class WsCommand<T> {

    protected static final String TAG = "WSCommand";

    public static enum CommandResult {
        SUCCESS, FAILURE, IGNORE
    }

    /**
     * Set by the first completion even when there is no callback.
     */
    private boolean responded;
    private ICommandCallback<T> callback;

    /**
     * The defaults are an empty request and a reply counted as SUCCESS.
     */
    public JSONObject buildRequest() {
        return new JSONObject();
    }

    public CommandResult parseResponse(JSONObject response) {
        return CommandResult.SUCCESS;
    }

    public void completeWithError(BelsarioError error) {
        if (responded) {
            Logger.w(TAG, "Duplicate command response ignored!");
            return;
        }

        if (callback != null) {
            callback.onFailure(error);
        }
        responded = true;
    }

    protected void completeEmpty(boolean handled) {
        completeWithValue(handled, null);
    }

    protected void completeWithValue(boolean handled, T value) {
        if (responded) {
            Logger.w(TAG, "Duplicate command response ignored!");
            return;
        }

        if (callback != null) {
            callback.onSuccess(value);
        }
        responded = true;
    }

    public WsCommand(ICommandCallback<T> cb) {
        callback = cb;
    }
}
