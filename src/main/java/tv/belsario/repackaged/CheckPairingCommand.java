/*
 * Builds the pairing WebSocket message and turns the TV's reply into a Boolean for the callback.
 * The result is true for a "registered" reply, and false when a PIN is shown or a registration is
 * already in progress. buildRequest adds the register type, the client key and a manifest of ten
 * permissions only when a usable stored key is set; otherwise it returns the base request
 * unchanged. parseResponse lets checkResponse classify the message first, then reads the error
 * text or the payload. Replies it cannot match come back as IGNORE without completing, so no
 * callback fires for them.
 */
package tv.belsario.repackaged;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/**
 * CheckPairingCommand sends a WebSocket message to check the pairing status
 * with the TV.
 * <p>
 * If already paired, will result in a "registered" JSON response from the TV
 * with a client-key parameter. Command is successful once this is received.
 * <p>
 * On first connection, if the user has not yet accepted the request, the TV
 * will respond with a "response" message. If the user is waiting to see the
 * pin on the TV, the command is considered to be successful here.
 */
public class CheckPairingCommand extends BaseWsCommand<Boolean> {

    public static final String TAG = "tv.belsario.repackaged.ea";

    public CheckPairingCommand(ICommandCallback<Boolean> itmpc) {
        super(itmpc);
    }

    /**
     * Set by the caller before buildRequest. Null, empty or "NONE" means there is no stored key,
     * and the request then goes out without any register fields.
     */
    public String clientKey;

    @Override
    public JSONObject buildRequest() {
        JSONObject json = super.buildRequest();
        // equalsIgnoreCase makes "none" or "None" count as no key as well.
        if (clientKey != null && (!clientKey.isEmpty()) && !clientKey.equalsIgnoreCase("NONE")) {
            try {
                json.put("type", "register");
                JSONObject payloadJson = new JSONObject();
                payloadJson.put("client-key", clientKey);
                JSONObject manifestJson = new JSONObject();
                manifestJson.put("manifestVersion", "1");
                JSONArray permsJson = new JSONArray();
                permsJson.put("LAUNCH");
                permsJson.put("LAUNCH_WEBAPP");
                permsJson.put("APP_TO_APP");
                permsJson.put("READ_INSTALLED_APPS");
                permsJson.put("READ_RUNNING_APPS");
                permsJson.put("CONTROL_INPUT_TEXT");
                permsJson.put("CONTROL_MOUSE_AND_KEYBOARD");
                permsJson.put("CONTROL_DISPLAY");
                permsJson.put("CONTROL_INPUT_JOYSTICK");
                permsJson.put("CONTROL_INPUT_TV");
                manifestJson.put("permissions", permsJson);
                payloadJson.put("manifest", manifestJson);
                json.put("payload", payloadJson);
                Logger.i(TAG, "Check pairing request created");
            } catch (JSONException jsone) {
                // On a JSONException the callback gets GENERIC_ERROR with the exception's message,
                // and null is returned in place of a request.
                this.completeWithError(BelsarioError.newError("GENERIC_ERROR", jsone.getLocalizedMessage()));
                json = null;
            }
        }
        return json;
    }

    @Override
    public CommandResult parseResponse(JSONObject json) {
        CommandResult result;
        // checkResponse is called with both flags false. An IGNORE from it is passed back before
        // any field of the reply is read.
        if ((result = super.checkResponse(false, false, json)) == CommandResult.IGNORE)
            return result;
        if (result == CommandResult.FAILURE) {
            String error = json.optString("error");

            // A 409 means a registration is already open on the TV. The command completes with
            // false (not yet paired) and reports SUCCESS.
            if ("409 register already in progress".equals(error)) {
                Logger.i(TAG, "Registration already in progress!");
                this.completeWithValue(false, false);
                result = CommandResult.SUCCESS;
            } else if ("403 User denied access".equals(error)) {
                Logger.i(TAG, "Ignoring redundant message - " + error + "!");
                result = CommandResult.IGNORE;
            } else {
                // got some other failure, kind of unknown here
                Logger.w(TAG, "Got unknown error during check pairing");
                // Any other error text completes with COMMAND_FAILED. This includes the empty
                // string that optString returns when the reply has no "error" key.
                this.completeWithError(BelsarioError.newError("COMMAND_FAILED", "Unknown error during confirm pairing"));
                result = CommandResult.FAILURE;
            }
        } else {
            JSONObject payloadJson = json.optJSONObject("payload");
            if (payloadJson != null) {
                // type is read from the top-level message, while returnValue and pairingType come
                // from the payload. optString yields "" for missing keys, so the comparisons below
                // never see null.
                String type = json.optString("type");
                String returnValue = payloadJson.optString("returnValue");
                String pairingType = payloadJson.optString("pairingType");

                // All three must match, ignoring case. For example, type "response", returnValue
                // "true" and pairingType "pin" completes with false; the same reply with
                // pairingType "prompt" falls through to IGNORE.
                if (("response".equalsIgnoreCase(type)) && returnValue.equalsIgnoreCase("true")
                        && "pin".equalsIgnoreCase(pairingType)) {
                    Logger.i(TAG, "Pin shown on screen");
                    this.completeWithValue(false, false);
                    result = CommandResult.SUCCESS;
                } else if (("registered".equalsIgnoreCase(type))  ) {
                    Logger.i(TAG, "Already paired with stored clientKey");
                    this.completeWithValue(true, true);
                    result = CommandResult.SUCCESS;
                } else {
                    Logger.w(TAG, "Unexpected case for response = " + json);
                    result = CommandResult.IGNORE;
                }
            } else {
                // A non-failure reply without a payload object is ignored rather than failed.
                Logger.w(TAG, "Unexpected case for response = " + json);
                result = CommandResult.IGNORE;
            }
        }
        return result;
    }
}
