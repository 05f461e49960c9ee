/*
 * Completes device pairing by sending the user-entered PIN and an earlier pairing request token to
 * the device's /pairing/pair endpoint as a JSON PUT. After checking its inputs it builds the body
 * from this device's ID, the PIN and the token. On a 200 response whose body yields a token, the
 * token is cached under the device uuid and the callback gets true. Other 200-range replies with a
 * JSON object give false, while transport errors and string or array bodies end as COMMAND_FAILED
 * failures.
 */
package tv.belsario.repackaged;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.config.api.ScreenDeviceConfig;
import tv.belsario.config.controller.IDUtils;
import tv.belsario.utils.Async.AsyncHttp;
import tv.belsario.utils.Async.AsyncJSONHttpResponseHandler;
import tv.belsario.utils.Async.Header;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class PairingConfirmCommand extends DeviceCommand<Boolean> {

  /**
   * Zero means not yet set; the caller must assign the token from the pairing start step before
   * executing, or action fails with GENERIC_ERROR.
   */
  public int pairingRequestToken;
  private String pin;

  public PairingConfirmCommand(ScreenDeviceConfig ssdpConfig, DiscoveredDevice device, String deviceName, String pin) {
    super(ssdpConfig, device, deviceName);
    pairingRequestToken = 0;
    this.pin = pin;
  }

  @Override
  protected void action(final ICommandCallback<Boolean> callback) {
    if (isInvalid()) {
      Logger.w(LOG_TAG, "Invalid args");
      callback.onFailure(BelsarioError.newError("BAD_ARGS", "Smartcast arguments are invalid."));
      return;
    }

    // Checked after the general argument check, so a missing PIN or token never reaches the
    // network.
    if (pin == null || pairingRequestToken == 0) {
      Logger.w(LOG_TAG, "Invalid pin or token");
      callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "No pin or pairing request token"));
      return;
    }

    Map<String, String> headers = new HashMap<String, String>();
    headers.put("Accept", "*/*");

    final String url = getBaseUrl() + "/pairing/pair";
    JSONObject jsonParams;
    try {
      jsonParams = new JSONObject();
      jsonParams.put("DEVICE_ID", IDUtils.getMyDeviceID());
      jsonParams.put("CHALLENGE_TYPE", 1);
      jsonParams.put("RESPONSE_VALUE", pin);
      jsonParams.put("PAIRING_REQ_TOKEN", pairingRequestToken);
    } catch (JSONException e) {
      callback.onFailure(BelsarioError.newError("JSON_ERROR", "Smartcast error creating JSON params."));
      return;
    }

    Logger.v(LOG_TAG, "Confirm pairing URL = " + url);
    Logger.v(LOG_TAG, "Confirm pairing JSON = " + jsonParams.toString());

    AsyncHttp.getInstance().putJSON(url, headers, jsonParams, new AsyncJSONHttpResponseHandler() {
      @Override
      public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject responseString) {
        // Each failure overload falls back to a fixed message when no throwable is given, so the
        // callback always gets a non-null message.
        String msg = error != null ? error.getLocalizedMessage() : "SmartCast pairing pair error";
        callback.onFailure(BelsarioError.newError("COMMAND_FAILED", msg));
      }

      @Override
      public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        String msg = throwable != null ? throwable.getLocalizedMessage() : "SmartCast pairing pair error";
        callback.onFailure(BelsarioError.newError("COMMAND_FAILED", msg));
      }

      @Override
      public void onFailure(int statusCode, Header[] headers, Throwable error, JSONArray response) {
        String msg = error != null ? error.getLocalizedMessage() : "SmartCast pairing pair error";
        callback.onFailure(BelsarioError.newError("COMMAND_FAILED", msg));
      }

      // A string or array body counts as a failure even though the HTTP request succeeded, because
      // only a JSON object can carry the pairing token.
      @Override
      public void onSuccess(int statusCode, Header[] headers, String string) {
        callback.onFailure(BelsarioError.newError("COMMAND_FAILED", "Got string"));

      }

      @Override
      public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        callback.onFailure(BelsarioError.newError("COMMAND_FAILED", "Got Json array"));
      }

      @Override
      public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        Logger.v(PairingConfirmCommand.this.LOG_TAG, "Got success with statuscode = " + statusCode);
        Logger.v(PairingConfirmCommand.this.LOG_TAG, "Got success with json object = " + (response != null ? response.toString() : "NULL"));
        // A successful reply with a status other than 200 gives success(false) rather than a
        // failure, as does a 200 reply the parser finds no token in.
        if (statusCode == 200) {
          PairingResponseParser parser = new PairingResponseParser();
          String pairingToken = parser.parse(response);
          if (pairingToken != null) {
            // Write this pairing token to cache
            CacheStore.put(device.uuid, pairingToken);
            callback.onSuccess(true);
          } else {
            Logger.w(PairingConfirmCommand.this.LOG_TAG, "Returning success with FALSE");
            callback.onSuccess(false);
          }
        } else {
          Logger.w(PairingConfirmCommand.this.LOG_TAG, "Returning success with FALSE");
          callback.onSuccess(false);
        }
      }
    }, true);
  }
}
