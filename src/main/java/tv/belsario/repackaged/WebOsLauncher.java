/*
 * Every operation is queued as a command on one CommandChannel, whose answers come back through
 * ICommandCallback. Most endpoints go through the private Request, which adds a payload to the
 * ssap request WsRequestCommand builds, with toBoolean turning the answer into a Boolean. Key
 * presses take two steps: a pointer socket request gives a socket path, then a separate web socket
 * sends the button. wakeUp chains the pairing check before the key press unless pairing is
 * skipped. setAppState hands the channel a listener for the screen's app state.
 */
package tv.belsario.repackaged;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URI;
import java.util.Map;

import tv.belsario.R;
import tv.belsario.api.BelsarioContext;
import tv.belsario.config.api.ConfigManager;
import tv.belsario.config.api.ScreenDeviceConfig;
import tv.belsario.utils.Async.AsyncWebSocket;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;

/**
 * Talks to an LG webOS screen over its web-socket (ssap) interface: hello, pairing (register),
 * the foreground app, app launch and close, and keys through the pointer input socket. The screen
 * answers at its SSDP address on the tv_webos_port setting (ws), or on the next port (wss).
 */
public class WebOsLauncher {

    private static final String TAG = "WebOsLauncher";

    private final ScreenDeviceConfig config;
    private final CommandChannel channel;

    public WebOsLauncher(ScreenDeviceConfig config, SsdpInstance screen) {
        this.config = config;
        // The ws port comes from the tv_webos_port setting and wss uses the next one: a setting of
        // 3000 gives ws on 3000 and wss on 3001. A setting that is not a number throws here.
        int port = Integer.parseInt(ConfigManager.setting(BelsarioContext.getInstance().getContext(), R.string.tv_webos_port));
        // Without an SSDP instance the URIs carry an empty host.
        String host = screen != null ? screen.ip : "";
        channel = new CommandChannel(URI.create("ws://" + host + ":" + port), URI.create("wss://" + host + ":" + (port + 1)));
    }

    /** The screen's hello answer (its payload carries deviceOSVersion). */
    public void requestVersion(ICommandCallback<JSONObject> callback) {
        channel.addCommand(new LgHelloRequest(callback));
    }

    /**
     * Registers with the screen unless skipPairing (true once registered; false while the screen
     * shows a PIN), then presses key through the pointer input socket.
     */
    public void wakeUp(final String key, boolean skipPairing, final ICommandCallback<Boolean> callback) {
        // Skipping pairing goes straight to the key press, which reports true once the key is
        // sent.
        if (skipPairing) {
            pressKey(key, true, callback);
            return;
        }
        // Only a paired answer of true leads on to the key press; false or null reports false
        // without pressing, and a failed check passes its error on.
        channel.addCommand(new CheckPairingCommand(new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean paired) {
                if (paired != null && paired) pressKey(key, true, callback);
                else callback.onSuccess(false);
            }

            @Override
            public void onFailure(BelsarioError error) {
                callback.onFailure(error);
            }
        }));
    }

    private void pressKey(final String key, final boolean result, final ICommandCallback<Boolean> callback) {
        channel.addCommand(new PointerSocketRequest(new ICommandCallback<String>() {
            @Override
            public void onSuccess(String socketPath) {
                // A one-slot array lets the listener, built in the same statement as the socket,
                // reach that socket to send on it.
                final AsyncWebSocket[] socket = new AsyncWebSocket[1];
                socket[0] = new AsyncWebSocket(URI.create(socketPath), new AsyncWebSocket.Listener() {
                    @Override
                    public void onConnect() {
                        // The button is sent as soon as the socket connects; the screen's reply
                        // and any later messages on this socket are not awaited.
                        socket[0].send("type:button\nname:" + key + "\n\n");
                        // Success means the key was handed to the socket, reported as the result
                        // passed in, which is true on both paths.
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onDisconnect(int code, String reason) {
                    }

                    @Override
                    public void onMessage(String payload) {
                    }

                    @Override
                    public void onMessage(byte[] data) {
                    }

                    @Override
                    public void onError(BelsarioError cause) {
                        callback.onFailure(cause);
                    }
                }, null);
                socket[0].connect();
            }

            @Override
            public void onFailure(BelsarioError error) {
                callback.onFailure(error);
            }
        }));
    }

    /** Sends the pairing PIN the screen shows. */
    public void confirmPairing(String pin, final ICommandCallback<Boolean> callback) {
        channel.addCommand(new Request("ssap://pairing/setPin", payload("pin", pin), toBoolean(callback)));
    }

    /** Whether the receiver app is the screen's foreground app. */
    public void checkRunning(final ICommandCallback<Boolean> callback) {
        channel.addCommand(new WebOsForegroundAppCommand(new ICommandCallback<String>() {
            @Override
            public void onSuccess(String appId) {
                // Compares the foreground app id with the configured package name; a null id gives
                // false.
                callback.onSuccess(config.mPackageName.equals(appId));
            }

            @Override
            public void onFailure(BelsarioError error) {
                callback.onFailure(error);
            }
        }));
    }

    /** Launches the receiver app with params. */
    public void launch(Map<String, String> params, ICommandCallback<Boolean> callback) {
        // The launch payload carries the app id plus the params as a nested "params" object.
        JSONObject payload = payload("id", config.mPackageName);
        try {
            payload.put("params", new JSONObject(params));
        } catch (JSONException e) {
            // A params map JSON can't hold fails the callback and sends nothing.
            callback.onFailure(BelsarioError.newError("COMMAND_FAILED", e.getLocalizedMessage()));
            return;
        }
        channel.addCommand(new Request("ssap://system.launcher/launch", payload, toBoolean(callback)));
    }

    /** Opens the app with that id (a missing app fails). */
    public void launchApp(String appId, ICommandCallback<Boolean> callback) {
        // Unlike launch, this opens any app id given and sends no params.
        channel.addCommand(new Request("ssap://system.launcher/launch", payload("id", appId), toBoolean(callback)));
    }

    public void closeApp(ICommandCallback<Boolean> callback) {
        channel.addCommand(new Request("ssap://system.launcher/close", payload("id", config.mPackageName), toBoolean(callback)));
    }

    public void setAppState(AppState appState) {
        channel.setListener(appState);
    }

    /**
     * Builds a one-key payload; a put failure is only logged, leaving the payload empty.
     */
    private static JSONObject payload(String key, String value) {
        JSONObject payload = new JSONObject();
        try {
            payload.put(key, value);
        } catch (JSONException e) {
            Logger.w(TAG, e.getLocalizedMessage());
        }
        return payload;
    }

    private static ICommandCallback<JSONObject> toBoolean(final ICommandCallback<Boolean> callback) {
        return new ICommandCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject answer) {
                // A missing answer or one without "returnValue" counts as success, so only an
                // explicit "returnValue": false reports false; WsRequestCommand passes a null
                // answer when the response has no payload object.
                callback.onSuccess(answer == null || answer.optBoolean("returnValue", true));
            }

            @Override
            public void onFailure(BelsarioError error) {
                callback.onFailure(error);
            }
        };
    }

    /** A request to an ssap endpoint with a payload. */
    private static class Request extends WsRequestCommand {
        private final JSONObject payload;

        Request(String endpoint, JSONObject payload, ICommandCallback<JSONObject> callback) {
            super(endpoint, callback);
            this.payload = payload;
        }

        @Override
        public JSONObject buildRequest() {
            // The base request already holds "type" and "uri"; this only adds the payload.
            JSONObject request = super.buildRequest();
            try {
                request.put("payload", payload);
            } catch (JSONException e) {
                // On a put failure the command is completed with an error but the request is still
                // returned to the caller.
                completeWithError(BelsarioError.newError("COMMAND_FAILED", e.getLocalizedMessage()));
            }
            return request;
        }
    }
}
