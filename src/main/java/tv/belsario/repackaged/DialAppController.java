package tv.belsario.repackaged;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import tv.belsario.utils.Async.AsyncHttp;
import tv.belsario.utils.Async.AsyncHttpResponseHandler;
import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.Async.AsyncXMLHttpResponseHandler;
import tv.belsario.utils.Async.Header;
import tv.belsario.utils.Command;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/**
 * Tracks one DIAL app on one SSDP device. The last known state is cached for cacheTimeoutMs, so
 * repeated queries inside that window skip the HTTP round trip. Each availability check rewrites
 * state and storeUrl.
 */
public class DialAppController {

    public static final String TAG = "r2";

    private SsdpInstance device;
    private String appName;
    private DialAppState state;
    private long lastUpdateMillis;
    private String storeUrl;

    /**
     * A query made at most 2000 ms after the last recorded update is answered from the cached
     * state.
     */
    private final long cacheTimeoutMs = 2000;
    private final int retryCount = 3;

    // Returns the device control URL, ensuring that it ends with a slash
    private String buildBaseUrl() {
        String u = device.controlUrl;
        if ( !u.endsWith("/") ) {
            u = u + "/";
        }
        return u;
    }

    /**
     * Only outcomes that settle the app's state are stamped. Errors leave the old timestamp, so
     * the next query goes back to the device.
     */
    private void markUpdated() {
        Logger.v(TAG, "AppState updated");
        lastUpdateMillis = System.currentTimeMillis();
    }

    /**
     * Fetches the DIAL app resource and stores the reported state. It reports success whenever the
     * state becomes known, including "not installed", so callers must read the answer from state
     * rather than from the boolean.
     */
    private class CheckAppAvailableCommand extends Command<Boolean> {

        @Override
        protected void action(final ICommandCallback<Boolean> callback) {
            final DialAppInfoParser xmlHandler = new DialAppInfoParser(appName);
            String url = buildBaseUrl() + appName;

            // Reset before the request, so a failed or unmatched response leaves INVALID with no
            // store URL instead of the previous result.
            state = DialAppState.INVALID;
            storeUrl = null;

            Logger.v(LOG_TAG, "Checking for availability of app with name " + appName);
            Logger.v(LOG_TAG, "DIAL URL = " + url);

            AsyncHttp.getInstance().get(url, new AsyncXMLHttpResponseHandler<DialAppInfoParser>(xmlHandler) {
                @Override
                public void onSuccess(int i, Header[] headers) {

                    // A 200 with no matching app entry fails like any other success code. State
                    // stays INVALID and the timestamp is not refreshed.
                    if ((200 == i) && (xmlHandler.appFound))
                    {
                        Logger.v(CheckAppAvailableCommand.this.LOG_TAG, "App with DIAL name " + appName + " found in state " + xmlHandler.state.toString());

                        // An INVALID state reported by the device is still stamped as fresh, so
                        // cached queries within the window answer false without asking again.
                        if (xmlHandler.state == DialAppState.INVALID) {
                            state = DialAppState.INVALID;
                            markUpdated();
                            callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "Invalid state"));
                        } else if ((xmlHandler.state == DialAppState.RUNNING) ||
                                (xmlHandler.state == DialAppState.STOPPED)) {
                            state = xmlHandler.state;
                            markUpdated();
                            callback.onSuccess(true);
                        } else if (xmlHandler.state == DialAppState.INSTALLABLE) {

                            // INSTALLABLE is the only state that records a store URL, and
                            // launchAppStoreIfInstallable requires both.
                            state = xmlHandler.state;
                            storeUrl = xmlHandler.appStoreUrl;
                            markUpdated();
                            callback.onSuccess(true);
                        }
                    }
                    else
                    {
                        callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "Unknown HTTP success code: " + i));
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, Throwable throwable) {
                    // 404 is a definite "not installed" answer. It counts as success, sets INVALID
                    // and refreshes the cache.
                    if (404 == i) {
                        Logger.v(CheckAppAvailableCommand.this.LOG_TAG, "cmdIsAppRunning returned 404 app not installed");
                        state = DialAppState.INVALID;
                        markUpdated();
                        callback.onSuccess(true);
                    } else {
                        // Produces "<code> e<throwable>", for example "500 enull" when there is no
                        // throwable.
                        String errMessage = i + " e" + ((throwable == null) ? "null" : throwable.toString());
                        Logger.v(CheckAppAvailableCommand.this.LOG_TAG, "cmdIsAppAvailable failed with statuscode=" + errMessage);
                        callback.onFailure(BelsarioError.newError("GENERIC_ERROR", errMessage));
                    }
                }
            });

        }
    }

    /**
     * GETs the store URL reported for an INSTALLABLE app. A success callback with a code other
     * than 200 yields onSuccess(false), not a failure.
     */
    private class LaunchAppStoreCommand extends Command<Boolean> {

        @Override
        protected void action(final ICommandCallback<Boolean> callback) {
            Logger.v(LOG_TAG, "Launch app store page for app " + appName);
            Logger.v(LOG_TAG, "App store URL = " + storeUrl);

            AsyncHttp.getInstance().get(storeUrl, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    callback.onSuccess((200 == i));
                }
                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    String errStr = "Unknown DIAL Launch app error";
                    if (throwable != null) {
                        errStr = throwable.getLocalizedMessage();
                    }
                    callback.onFailure(BelsarioError.newError("GENERIC_ERROR", errStr));
                }
            });
        }
    }

    /**
     * With -1, the first isCacheFresh() is false because now minus -1 is far above 2000, so the
     * first query always reaches the device.
     */
    public DialAppController(String appName, SsdpInstance SsdpInstance) {
        this.lastUpdateMillis = -1;
        this.appName = appName;
        this.device = SsdpInstance;
        this.state = DialAppState.INVALID;
        this.storeUrl = null;
    }

    /**
     * Only RUNNING and STOPPED count as available. INSTALLABLE and INVALID both answer false. This
     * never fails.
     */
    void isAvailableCached(ICommandCallback<Boolean> callback) {
        Logger.v(TAG, "cmdIsAppAvailable FROM CACHE invoked");
        if ((state == DialAppState.RUNNING) ||
                (state == DialAppState.STOPPED)) {
            callback.onSuccess(true);
        } else {
            callback.onSuccess(false);
        }
    }

    /**
     * Launches the app store page for the current appName
     * @param callback the callback to invoke when the call finishes
     */
    void launchAppStoreIfInstallable(ICommandCallback<Boolean> callback) {
        // Within the cache window these fields may come from an earlier check, not a new request.
        if ((state == DialAppState.INSTALLABLE) && (storeUrl != null)) {
            new LaunchAppStoreCommand()
                    .setRetries(retryCount)
                    .execute(callback);
        } else {
            Logger.v(TAG, "Launch app store called when app is in invalid state = " + state.toString() );
            callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "Invalid DIAL state"));
        }
    }

    /**
     * Checks if the DIAL application is available on the current device
     * @param force if true, this will poke the device for new state information. If
     *              false, this will defer to cached state information for a short period before
     *              poking the device again
     */
    public void checkAvailability(boolean force, final ICommandCallback<Boolean> callback) {
        // force skips the cache. The check's own boolean is ignored, and the answer is read from
        // the state it wrote.
        if (force || !isCacheFresh()) {
            new CheckAppAvailableCommand()
                    .setRetries(retryCount)
                    .execute(new ICommandCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            isAvailableCached(callback);
                        }

                        @Override
                        public void onFailure(BelsarioError error) {
                            callback.onFailure(error);
                        }
                    });
        } else {
            isAvailableCached(callback);
        }
    }

    /**
     * Inclusive bound. For an update at 10,000 ms, the cache is fresh up to and including 12,000
     * ms and stale at 12,001 ms.
     */
    private boolean isCacheFresh() {
        long now = System.currentTimeMillis();
        boolean fresh = now - lastUpdateMillis <= cacheTimeoutMs;
        return fresh;
    }


    /**
     * Determines, using the cached state while it is fresh, whether the app is installed or not. The command
     * will return true if the app has been installed on the device, or false otherwise.
     * @param callback the callback to invoke with the async result when the command finishes
     */
    public void isAvailable(ICommandCallback<Boolean> callback) {
        Logger.v(TAG, "cmdIsAppAvailable invoked");
        checkAvailability(false, callback);
    }


    // Responds whether the app is running, refreshing the cached state when it is stale
    public void refreshAvailability(final ICommandCallback<Boolean> callback) {
        if (!isCacheFresh()) {
            new CheckAppAvailableCommand()
                    .setRetries(retryCount)
                    .execute(new ICommandCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            respondWithState(callback);
                        }

                        @Override
                        public void onFailure(BelsarioError error) {
                            callback.onFailure(error);
                        }
                    });
        } else {
            respondWithState(callback);
        }
    }

    void respondWithState(ICommandCallback<Boolean> callback) {
        callback.onSuccess(state == DialAppState.RUNNING);
    }

    /**
     * Launches the app store page for the current DIAL application.
     * @param callback the callback to invoke when the launch store command finishes (or fails)
     */
    public void launchAppStore(final ICommandCallback<Boolean> callback) {
        // Refreshes a stale cache first, so storeUrl reflects the device's current answer.
        if (!isCacheFresh()) {
            new CheckAppAvailableCommand()
                    .setRetries(retryCount)
                    .execute(new ICommandCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            launchAppStoreIfInstallable(callback);
                        }

                        @Override
                        public void onFailure(BelsarioError error) {
                            callback.onFailure(error);
                        }
                    });
        } else {
            Logger.v(TAG, "cmdLaunchAppStore - responding from cache");
            launchAppStoreIfInstallable(callback);
        }
    }



    /**
     * Always goes to the device, with a 60000 ms timeout and up to 20 retries.
     */
    public void launchApp(Map<String, String> map, ICommandCallback<Boolean> callback) {
        Logger.v(TAG, "cmdLaunchApp invoked");
        DialLaunchAppCommand cmd = new DialLaunchAppCommand(appName, device.controlUrl, map);
        cmd.setTimeout(60000);
        cmd.setRetries(20);
        cmd.execute(callback);
    }

    /**
     * Each tick forces a fresh check unless one is still in flight. Availability stops the timer
     * and reports on the UI thread, while a false answer or a failure uses up one attempt.
     */
    private final class DialPollTask extends TimerTask {

        ICommandCallback<Boolean> callback;
        Timer timer;
        private int maxAttempts = 180; // At one poll per second => about 3 minute timeout
        private int attempts = 0;
        private volatile boolean inFlight = false;

        public DialPollTask(Timer timer, ICommandCallback<Boolean> callback) {
            this.callback = callback;
            this.timer = timer;
        }

        private void handlePollTick() {
            attempts++;
            // Timeout is reported on attempt 181, after maxAttempts misses. Cancelling the Timer
            // stops further ticks.
            if (attempts > maxAttempts) {
                timer.cancel();
                AsyncManager.runOnUI(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(BelsarioError.newError("EXCEEDED_TIMEOUT",
                                "Timed out polling for DIAL installed app availability"));
                    }
                });
            } else {
                Logger.d(TAG, "Polling for app with id = " + appName +
                        "; retry = " + attempts + " prev call failed");
                inFlight = false;
            }
        }
        @Override
        public void run() {
            if (inFlight) {
                return;
            }
            inFlight = true;
            checkAvailability(true, new ICommandCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    // This is isAvailableCached's answer, so true means RUNNING or STOPPED.
                    // INSTALLABLE keeps polling.
                    if (aBoolean) {
                        // Stop timer
                        timer.cancel();
                        AsyncManager.runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(true);
                            }
                        });
                    } else {
                        // Retry
                        handlePollTick();
                    }
                }

                @Override
                public void onFailure(BelsarioError error) {
                    handlePollTick();
                }
            });
        }
    }

    /**
     * Polls for the installation status of the dial application on the current device based on
     * the dial application name. It polls about once per second and gives up after 180 attempts.
     * @param callback the callback to invoke when the dial application is found installed, or
     *                 when polling times out
     */
    public void pollInstalled(final ICommandCallback<Boolean> callback) {
        Logger.v(TAG, "cmdPollAppInstalled invoked");
        // Each call owns its own Timer, which is cancelled only on success or timeout. The first
        // tick runs immediately, then one runs every 1000 ms.
        final Timer t = new Timer();
        TimerTask task = new DialPollTask(t, callback);
        t.scheduleAtFixedRate(task,0,1000);
    }

    public void closeApp(final ICommandCallback<Boolean> callback) {

        String deviceURL = buildBaseUrl();
        // The base URL always ends with "/", so the run path forms correctly.
        String appRunUrl = deviceURL + appName + "/run";

        AsyncHttp.getInstance().delete(appRunUrl, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable e) {
                Logger.d(TAG, "DIAL launch failed");
                String errMessage = (e != null) ? e.getLocalizedMessage() : "unknown";
                callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "Dial command close app error: " + errMessage));
            }
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Only 200 reports a closed app. Other success codes answer false rather than
                // failing.
                if (i == 200)  {
                    Logger.d(TAG, "DIAL launch succeeded");
                    callback.onSuccess(true);
                } else {
                    callback.onSuccess(false);
                }
            }
        });
    }

}
