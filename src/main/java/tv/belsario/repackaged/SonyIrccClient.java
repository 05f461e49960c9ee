/*
 * Sends pairing and control requests to a Sony TV whose endpoints are built from
 * deviceInfo.controlUrl. authCookie is the shared session state. It starts null, is copied from
 * the request after checkPairing or confirmPairing succeeds, and is read when each later command
 * is built or run. A pairing that reports true also starts a follow-up chain, enableWol then
 * requestMacAddress, which stores a changed MAC in deviceInfo and saves it through DeviceStorage;
 * that chain's outcome is only logged. Most calls set host, cookie, URL and a retry count on a
 * request object and pass the caller's callback to it.
 */
package tv.belsario.repackaged;

import java.util.HashMap;
import java.util.Map;

import tv.belsario.utils.Async.AsyncHttp;
import tv.belsario.utils.Async.AsyncHttpResponseHandler;
import tv.belsario.utils.Async.Header;
import tv.belsario.utils.Command;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class SonyIrccClient {
    public static final String TAG = "ec";

    /**
     * Retry counts given to setRetries on each request: 3 for pairing and app termination, 2 for
     * every other call.
     */
    private final int confirmPairingRetries = 3;
    private final int checkPairingRetries = 3;
    private final int terminateAppsRetries = 3;
    private final int enableWolRetries = 2;
    private final int avContentRetries = 2;
    private final int macRetries = 2;
    private final int appControlRetries = 2;

    /**
     * Fixed SOAP body for the X_SendIRCC action, posted as is by TerminateAppsCommand. No call
     * changes the IRCCCode it carries.
     */
    private final String irccSoapTemplate = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
            "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">" +
            "<s:Body>" +
            "<u:X_SendIRCC xmlns:u=\"urn:schemas-sony-com:service:IRCC:1\">" +
            "<IRCCCode>AAAAAQAAAAEAAABgAw==</IRCCCode>" +
            "</u:X_SendIRCC>" +
            "</s:Body>" +
            "</s:Envelope>";

    private SsdpInstance deviceInfo;
    public String host;
    /**
     * Null until a pairing request succeeds. It is public, so outside code can read or replace it
     * directly.
     */
    public String authCookie;

    public SonyIrccClient(String host, SsdpInstance deviceInfo) {
        this.host = host;
        this.deviceInfo = deviceInfo;
        this.authCookie = null;
    }

    public void confirmPairing(String pin, ICommandCallback<Boolean> itmpc) {
        final PairingRegistrationRequest request = new PairingRegistrationRequest(pin);
        request.setHost(host).setAuthCookie(authCookie).setUrl(getAccessControlUrl());
        request.setRetries(confirmPairingRetries).execute(new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isPaired) {
                Logger.v(TAG, "Confirm pairing onSuccess() isPaired = " + isPaired);
                // The cookie is taken from the request on every success, paired or not, and left
                // unchanged on failure.
                authCookie = request.authCookie;
                if (isPaired) {
                    // The WOL chain starts before the caller hears of success, and its result
                    // never reaches itmpc.
                    enableWolAndFetchMac();
                }
                itmpc.onSuccess(isPaired);
            }

            @Override
            public void onFailure(BelsarioError error) {
                itmpc.onFailure(error);
            }
        });
    }

    public void fetchAvContent(ICommandCallback<Boolean> itmpc) {
        final FetchAvContentCommand request = new FetchAvContentCommand();
        request.setHost(host).setAuthCookie(authCookie).setUrl(getAvContentUrl());
        request.setRetries(avContentRetries).execute(itmpc);
    }

    public void isReachable(ICommandCallback<Boolean> itmpc) {
        // Reports true without contacting the TV.
        itmpc.onSuccess(true);
    }

    public void terminateApps(ICommandCallback<Boolean> itmpc) {
        // No host, cookie or URL is set here. The command reads authCookie and builds the IRCC URL
        // itself when it runs.
        new TerminateAppsCommand().setRetries(terminateAppsRetries).execute(itmpc);
    }

    public void sendAppControl(Map<String, String> params, ICommandCallback<Boolean> itmpc) {
        final AppControlCommand request = new AppControlCommand(params);
        request.setHost(host).setAuthCookie(authCookie).setUrl(getAppControlUrl());
        request.setRetries(appControlRetries).execute(itmpc);
    }

    private String getAccessControlUrl() {
        return deviceInfo.controlUrl + "/accessControl";
    }

    /**
     * Same flow as confirmPairing without a PIN. The request's cookie is kept after any success,
     * and a true result also starts the WOL chain.
     */
    public void checkPairing(ICommandCallback<Boolean> itmpc) {
        Logger.v(TAG, "In cmdCheckPairing ...");
        final CheckPairingRequest request = new CheckPairingRequest();
        request.setHost(host).setAuthCookie(authCookie).setUrl(getAccessControlUrl());
        request.setRetries(checkPairingRetries)
                .execute(new ICommandCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean isPaired) {
                        Logger.v(TAG, "Check pairing onSuccess() isPaired = " + isPaired);
                        authCookie = request.authCookie;
                        if (isPaired) {
                            enableWolAndFetchMac();
                        }
                        itmpc.onSuccess(isPaired);
                    }

                    @Override
                    public void onFailure(BelsarioError error) {
                        Logger.v(TAG, "Check pairing onFailure()");
                        itmpc.onFailure(error);
                    }
                });
    }

    /**
     * A non-static inner class, so its action reads the client's current authCookie and deviceInfo
     * when it runs rather than when it is constructed.
     */
    private class TerminateAppsCommand extends Command<Boolean> {
        @Override
        protected void action(final ICommandCallback<Boolean> itmpc) {

            Logger.d(LOG_TAG, "In cmdTerminateAppsWithIRCC");

            // Fails at once with COMMAND_FAILED, without sending anything, when no pairing has
            // stored a cookie.
            if (authCookie == null) {
                itmpc.onFailure(BelsarioError.newError("COMMAND_FAILED", "Null auth cookie"));
                return;
            }

            Logger.v(LOG_TAG, "Cookie is set");

            HashMap<String, String> headers = buildSoapHeaders();
            AsyncHttp.getInstance().postXML(getIrccUrl(), headers, irccSoapTemplate, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                    Logger.v(TerminateAppsCommand.this.LOG_TAG, "status code = " + statusCode);
                    if (headers != null) {
                        for (Header h : headers) {
                            Logger.v(TerminateAppsCommand.this.LOG_TAG, "header name=" + h.getName() + " value=" + h.getValue());
                        }
                    }
                    if (responseBody != null) {
                        String responseString = new String(responseBody);
                        Logger.v(TerminateAppsCommand.this.LOG_TAG, "bytes = " + responseString);
                    }
                    // After logging the status, headers and body, this reports GENERIC_ERROR with
                    // the throwable's message, or "Unknown POST error" when there is none.
                    itmpc.onFailure(BelsarioError.newError("GENERIC_ERROR", error != null ? error.getLocalizedMessage() : "Unknown POST error"));
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] nsPostResponse) {
                    String nsPostResponseStr = nsPostResponse != null ? new String(nsPostResponse) : null;

                    Logger.v(TerminateAppsCommand.this.LOG_TAG, "status code = " + statusCode);
                    if (headers != null) {
                        for (Header h : headers) {
                            Logger.v(TerminateAppsCommand.this.LOG_TAG, "header name=" + h.getName() + " value=" + h.getValue());
                        }
                    }
                    if (nsPostResponse != null) {
                        Logger.v(TerminateAppsCommand.this.LOG_TAG, "bytes = " + nsPostResponseStr);
                    }

                    // Only status 200 counts as success. For example, a 204 delivered through
                    // onSuccess is still reported as GENERIC_ERROR.
                    if (statusCode == 200) {
                        itmpc.onSuccess(true);
                    } else {
                        itmpc.onFailure(BelsarioError.newError("GENERIC_ERROR", "Unkown error"));
                    }
                }
            });
        }
    }

    private HashMap<String, String> buildSoapHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        // The cookie header carries authCookie exactly as stored. SOAPACTION names the IRCC
        // service and its X_SendIRCC action, matching the body template.
        headers.put("cookie", this.authCookie);
        headers.put("SOAPACTION", "urn:schemas-sony-com:service:IRCC:1#X_SendIRCC");
        return headers;
    }

    private String getIrccUrl() {
        // Each endpoint is controlUrl plus a fixed path; for example, a controlUrl ending in /sony
        // gives .../sony/IRCC here and .../sony/system below.
        return deviceInfo.controlUrl + "/IRCC";
    }

    private String getAppControlUrl() {
        return deviceInfo.controlUrl + "/appControl";
    }

    private String getAvContentUrl() {
        return deviceInfo.controlUrl + "/avContent";
    }

    private String getSystemUrl() {
        return deviceInfo.controlUrl + "/system";
    }

    private void enableWolAndFetchMac() {
        // The MAC lookup runs only after WOL has been enabled, so a WOL failure skips it.
        enableWol(new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                requestMacAddress(new ICommandCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        Logger.v(TAG, "Got mac address for wol =" + deviceInfo.wolMacAddress);
                    }

                    @Override
                    public void onFailure(BelsarioError error) {
                        Logger.v(TAG, "Failed to get mac address =" + deviceInfo.wolMacAddress);
                    }
                });
            }

            @Override
            public void onFailure(BelsarioError error) {
                Logger.v(TAG, "Failed to enable WOL =" + deviceInfo.wolMacAddress);
            }
        });
    }

    private void enableWol(ICommandCallback<Boolean> itmpc) {
        Logger.v(TAG, "Enabling WOL ...");
        EnableWolCommand command = new EnableWolCommand();
        command.setHost(host).setAuthCookie(authCookie).setUrl(getSystemUrl());
        command.setRetries(enableWolRetries).execute(itmpc);
    }

    private void requestMacAddress(ICommandCallback<Boolean> itmpc) {
        Logger.v(TAG, "Getting MAC address for WOL ...");
        FetchMacAddressCommand command = new FetchMacAddressCommand();
        command.setHost(host).setAuthCookie(authCookie).setUrl(getSystemUrl());
        command.setRetries(macRetries).execute(new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                final String mac = command.getMacAddress();
                // The MAC is saved only when one came back and it differs, ignoring case, from the
                // stored one, so an unchanged address causes no storage write.
                if (mac != null && !mac.equalsIgnoreCase(deviceInfo.wolMacAddress)) {
                    Logger.v(TAG, "Updating and saving to storage MAC address for WOL=" + mac);
                    deviceInfo.wolMacAddress = mac;
                    DeviceStorage.save();
                }
                // The caller is told true whether or not the MAC changed.
                itmpc.onSuccess(true);
            }

            @Override
            public void onFailure(BelsarioError error) {
                itmpc.onFailure(error);
            }
        });

    }

}
