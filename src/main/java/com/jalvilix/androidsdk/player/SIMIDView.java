/*
 * Runs a SIMID interactive ad creative inside a transparent WebView and carries the two-way
 * message protocol between that page and the host player. The page posts JSON through a JavaScript
 * interface registered as "parent"; each message is parsed on the main thread and routed by type
 * to a handler that asks the SIMIDPlayerHost.Listener and answers with a resolve or reject.
 * Player-side events such as playhead, volume, play and pause, errors, stop, app backgrounding and
 * resizes go back to the page by evaluating window.postMessage. Outgoing ids come from
 * messageCounter, pendingRequests maps a request type to the id awaiting a reply, and nothing is
 * sent until createSession sets sessionId. A session runs createSession, init, startCreative and
 * then playback, and a resolve to fatalError, adSkipped or adStopped clears state and blanks the
 * page.
 */
package com.jalvilix.androidsdk.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvilix.androidsdk.R;
import com.jalvilix.androidsdk.internal.EventDispatcher;
import com.jalvilix.androidsdk.integration.JalvilixGlobals;
import com.jalvilix.androidsdk.integration.JalvilixSDK;
import com.jalvilix.androidsdk.util.AnvtLog;
import com.jalvilix.androidsdk.util.VastAd;
import com.jalvilix.androidsdk.util.simid.SIMIDCreativeMessage;
import com.jalvilix.androidsdk.util.simid.SIMIDMedia;
import com.jalvilix.androidsdk.util.simid.SIMIDPlayerMessage;
import com.jalvilix.androidsdk.util.simid.arguments.SIMIDCreativeClickThruArgs;
import com.jalvilix.androidsdk.util.simid.arguments.SIMIDCreativeNavigationArgs;
import com.jalvilix.androidsdk.util.simid.arguments.SIMIDCreativeRejectArgs;
import com.jalvilix.androidsdk.util.simid.arguments.SIMIDCreativeReportTrackingArgs;
import com.jalvilix.androidsdk.util.simid.arguments.SIMIDCreativeRequestResizeArgs;
import com.jalvilix.androidsdk.util.simid.arguments.SIMIDCreativeResolveArgs;
import com.jalvilix.androidsdk.util.simid.arguments.SIMIDMediaDurationChangeArgs;
import com.jalvilix.androidsdk.util.simid.arguments.SIMIDMediaErrorArgs;
import com.jalvilix.androidsdk.util.simid.arguments.SIMIDMediaTimeUpdateArgs;
import com.jalvilix.androidsdk.util.simid.arguments.SIMIDPlayerAdStoppedArgs;
import com.jalvilix.androidsdk.util.simid.arguments.SIMIDPlayerFatalErrorArgs;
import com.jalvilix.androidsdk.util.simid.arguments.SIMIDPlayerInitArgs;
import com.jalvilix.androidsdk.util.simid.arguments.SIMIDPlayerResizeArgs;
import com.jalvilix.androidsdk.util.simid.arguments.SIMIDPlayerResolveResizeArgs;
import com.jalvilix.androidsdk.util.simid.arguments.SIMIDVolumeChangeArgs;
import com.jalvilix.androidsdk.util.simid.base.SIMIDBaseArgs;
import com.jalvilix.androidsdk.util.simid.data.SIMIDCreativeData;
import com.jalvilix.androidsdk.util.simid.data.SIMIDDimensions;
import com.jalvilix.androidsdk.util.simid.data.SIMIDEnvironmentData;
import com.jalvilix.androidsdk.util.simid.data.SIMIDSkippableState;
import androidx.annotation.NonNull;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * A {@link WebView} that hosts a SIMID interactive creative and exchanges SIMID messages with it.
 */
public class SIMIDView extends WebView {

    private static final String TAG = "SIMID";

    /**
     * The JSON message is inserted as a JavaScript object literal and re-stringified in the page,
     * with '*' as the target origin.
     */
    private static final String POST_MESSAGE_SCRIPT = "window.postMessage(JSON.stringify(%s), '*')";

    /**
     * Registered under the name "parent" in setupWebView, so a creative calling parent.postMessage
     * reaches JavascriptBridge.postMessage.
     */
    private final JavascriptBridge bridge = new JavascriptBridge();
    /**
     * Maps a message type string to the id of the outstanding message of that type, so at most one
     * entry per type is held and a second put replaces the first. Player messages store their own
     * outgoing id; fullscreen requests store the creative's id so the later resolve can cite it.
     */
    private final HashMap<String, Long> pendingRequests = new HashMap<>();
    /**
     * Bridge callbacks and public setters may arrive off the main thread, so view and WebView work
     * is posted through this handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Must be set before the page starts messaging: bridge errors, load errors and most handlers
     * call it without a null check.
     */
    public SIMIDPlayerHost.Listener listener;
    /**
     * Pre-incremented before each outgoing message to give its id; sendToCreative decrements it
     * again when a message is dropped for lack of a session.
     */
    private long messageCounter = 0;
    /**
     * Empty means no active session; sendToCreative, setVideoPlayhead, onResume and onPause all
     * skip sending while it is empty.
     */
    private String sessionId = "";
    /**
     * Position and size of the parent video area; filled lazily by applyParentLayout, at
     * createSession, on parent layout changes or from a creative resize request.
     */
    private SIMIDDimensions videoDimensions;
    /**
     * Set only by a creative resize request; stays null in the init environment data until the
     * creative asks for a size.
     */
    private SIMIDDimensions creativeDimensions;
    /**
     * Reported to the creative as the muted flag of the init environment data; starts true and
     * returns to true on resetState.
     */
    private boolean muted = true;
    private VastAd ad;
    /**
     * Sent to the creative as the fullscreen flag of init and resize messages and decides whether
     * fullscreen requests are accepted.
     */
    private JalvilixPlayerUI.FullscreenState fullscreenState = JalvilixPlayerUI.FullscreenState.FULLSCREEN_UNSUPPORTED;


    public SIMIDView(Context context) {
        super(context);
        // Each constructor ends with the same WebView configuration so the view is ready however
        // it is inflated.
        setupWebView();
    }

    public SIMIDView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupWebView();
    }

    public SIMIDView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupWebView();
    }

    /**
     * Attaches the SIMID creative embedded in the {@link VastAd} instance provided as
     * {@code vastAd}. The SIMID creative will be rendered inside of the {@link WebView}
     * associated with the {@link SIMIDView}.
     *
     * @param vastAd A {@link VastAd} instance containing SIMID information in the InteractiveCreativeFile
     *               and associated AdParameter data
     */
    public void attachAd(VastAd vastAd) {
        // Requires the view to already sit inside a parent View; the parent's bounds drive the
        // video dimensions reported to the creative.
        View parent = (View) getParent();

        // Parent moves and resizes are turned into SIMID:Player:resize messages by
        // onParentLayoutChanged.
        parent.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            onParentLayoutChanged(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
        });

        // Kept for createSession, which reads the interactive variable-duration flag,
        // skippability, skip offset, ad parameters and click-through URL from it.
        ad = vastAd;
        // Loading is posted to the main thread because WebView.loadUrl must run on the UI thread.
        mainHandler.post(() -> loadAd(vastAd));
    }

    /**
     * Resets the SIMIDView playback
     */
    public void resetPlaybackAsync() {
        // Posted so callers on any thread can reset; the actual hide, relayout and blank load run
        // on the main thread.
        mainHandler.post(this::resetPlayback);
    }

    public void setVideoPlayhead(Bundle bundle) {
        // Playhead updates are dropped before any counter change while no session exists.
        if (sessionId.isEmpty()) {
            return;
        }
        long ts = bundle.getLong("ts");
        // The ad-relative time is preferred when the bundle has it, else the plain timestamp;
        // either is divided by 1000, so adTsMs 12500 is sent as currentTime 12.5.
        long adTs = bundle.containsKey("adTsMs") ? bundle.getLong("adTsMs") : ts;

        SIMIDMediaTimeUpdateArgs args = new SIMIDMediaTimeUpdateArgs(adTs / 1000f);
        sendToCreative(new SIMIDMedia(sessionId, ++messageCounter, "SIMID:Media:timeupdate", args).toJsonString(messageCounter));
    }

    public void setPlaybackError(String errorMessage, int errorCode) {
        // Two messages follow: a fatalError the creative must resolve, and a Media:error notice.
        SIMIDPlayerFatalErrorArgs args = new SIMIDPlayerFatalErrorArgs((long) errorCode, errorMessage);
        SIMIDPlayerMessage message = new SIMIDPlayerMessage(sessionId, ++messageCounter, "SIMID:Player:fatalError", args);
        // Recording the id lets handleResolve recognise the creative's acknowledgement and then
        // reset the view.
        pendingRequests.put("SIMID:Player:fatalError", messageCounter);
        sendToCreative(message.toJsonString(messageCounter));

        SIMIDMediaErrorArgs mediaErrorArgs = new SIMIDMediaErrorArgs(errorCode, errorMessage);
        sendToCreative(new SIMIDMedia(sessionId, ++messageCounter, "SIMID:Media:error", mediaErrorArgs).toJsonString(messageCounter));
    }

    public void setIsMuted(boolean isMuted) {
        muted = isMuted;
    }

    public void setFullscreenState(JalvilixPlayerUI.FullscreenState targetState) {
        // A repeated state is ignored, so a pending fullscreen request is resolved only on an
        // actual transition.
        if (fullscreenState == targetState) {
            return;
        }

        this.fullscreenState = targetState;

        switch (targetState) {
            case FULLSCREEN_ON:
                // The stored value is the creative's own requestFullScreen message id, saved by
                // handleRequestFullscreen; removing it ensures the request is resolved once.
                Long pendingResolveId = pendingRequests.remove("SIMID:Creative:requestFullScreen");
                if (pendingResolveId != null) {
                    SIMIDCreativeResolveArgs resolveArgs = new SIMIDCreativeResolveArgs(pendingResolveId);
                    SIMIDPlayerMessage message = new SIMIDPlayerMessage(sessionId, ++messageCounter, "resolve", resolveArgs);
                    sendToCreative(message.toJsonString(messageCounter));
                }
                break;

            case FULLSCREEN_OFF:
                // Same pattern for leaving fullscreen, using the id saved by
                // handleRequestExitFullscreen.
                pendingResolveId = pendingRequests.remove("SIMID:Creative:requestExitFullscreen");
                if (pendingResolveId != null) {
                    SIMIDCreativeResolveArgs resolveArgs = new SIMIDCreativeResolveArgs(pendingResolveId);
                    SIMIDPlayerMessage message = new SIMIDPlayerMessage(sessionId, ++messageCounter, "resolve", resolveArgs);
                    sendToCreative(message.toJsonString(messageCounter));
                }
                break;
        }
    }

    public void sendMediaPlaying() {
        sendToCreative(new SIMIDMedia(sessionId, ++messageCounter, "SIMID:Media:playing").toJsonString(messageCounter));
    }

    public void sendVolumeChange(float volume, boolean isMuted) {
        SIMIDVolumeChangeArgs args = new SIMIDVolumeChangeArgs(volume, isMuted);
        SIMIDMedia mediaMessage = new SIMIDMedia(sessionId, ++messageCounter, "SIMID:Media:volumechange", args);
        sendToCreative(mediaMessage.toJsonString(messageCounter));
    }

    public void sendMediaPause() {
        sendToCreative(new SIMIDMedia(sessionId, ++messageCounter, "SIMID:Media:pause").toJsonString(messageCounter));
    }

    public void sendMediaPlay() {
        sendToCreative(new SIMIDMedia(sessionId, ++messageCounter, "SIMID:Media:play").toJsonString(messageCounter));
    }

    public void sendAdStopped(int reason) {
        // The creative is first told the media ended, then receives adStopped, whose resolve is
        // matched in handleResolve to reset the view.
        sendToCreative(new SIMIDMedia(sessionId, ++messageCounter, "SIMID:Media:ended", null).toJsonString(messageCounter));

        SIMIDPlayerAdStoppedArgs playerArgs = new SIMIDPlayerAdStoppedArgs(reason);
        SIMIDPlayerMessage message = new SIMIDPlayerMessage(sessionId, ++messageCounter, "SIMID:Player:adStopped", playerArgs);
        // The pending id is taken from a further increment, and that same value is used as the id
        // passed to toJsonString on the next line.
        pendingRequests.put("SIMID:Player:adStopped", ++messageCounter);
        sendToCreative(message.toJsonString(messageCounter));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The foreground notice is sent only inside an active session, after the WebView itself
        // resumes.
        if (!sessionId.isEmpty()) {
            SIMIDPlayerMessage message = new SIMIDPlayerMessage(sessionId, ++messageCounter, "SIMID:Player:appForegrounded");
            sendToCreative(message.toJsonString(messageCounter));
        }
    }

    @Override
    public void onPause() {
        // The background notice is queued before the WebView is paused.
        if (!sessionId.isEmpty()) {
            SIMIDPlayerMessage message = new SIMIDPlayerMessage(sessionId, ++messageCounter, "SIMID:Player:appBackgrounded");
            sendToCreative(message.toJsonString(messageCounter));
        }
        super.onPause();
    }

    /**
     * Exposed to page JavaScript; only methods annotated with JavascriptInterface are callable
     * from the page.
     */
    private class JavascriptBridge {
        /**
         * This method serves as the entry point for all messages coming from the WebView. This
         * will be invoked by calling parent.postMessage in the WebView context.
         *
         * @param jsonData the SIMID message as a JSON string
         * @param source   the target origin passed by the creative
         * @return always {@code false}
         */
        @JavascriptInterface
        @SuppressLint("WebViewApiAvailability")
        public boolean postMessage(String jsonData, String source) {
            // Runs on a WebView background thread, so only logging happens here and all parsing
            // and handling is posted to the main thread.
            AnvtLog.d(TAG, "From-Creative: " + jsonData);

            mainHandler.post(() -> {
                // Declared outside the try so the catch can tell whether parsing got far enough to
                // build a reject reply.
                SIMIDCreativeMessage message = null;
                try {
                    JSONObject jsonObject = new JSONObject(jsonData);
                    message = new SIMIDCreativeMessage(jsonObject);
                    dispatchMessage(message);

                } catch (Exception e) {
                    AnvtLog.e(TAG, "Creative message not handled: " + e);
                    // If the JSON itself failed to parse there is no message id to reject; either
                    // way playback is handed back to the player.
                    if (message != null) {
                        sendToCreative(message.toReject(++messageCounter));
                    }
                    listener.requestPlay();
                }
            });
            return false;
        }
    }

    /**
     * Returns the view to its no-session state; sendToCreative drops everything until a new
     * createSession arrives.
     */
    private void resetState() {
        ad = null;
        sessionId = "";
        messageCounter = 0;
        muted = true;
        pendingRequests.clear();
        videoDimensions = null;
        creativeDimensions = null;
    }

    /**
     * Places this view over the parent's bounds, reading them from the parent only when no video
     * dimensions are stored yet; otherwise the stored ones are reused.
     */
    private void applyParentLayout() {
        View parent = (View) getParent();
        if (videoDimensions == null) {
            videoDimensions = new SIMIDDimensions((long) parent.getX(), (long) parent.getY(), parent.getWidth(), parent.getHeight());
        }

        setX(videoDimensions.x);
        setY(videoDimensions.y);
        ViewGroup.LayoutParams params = this.getLayoutParams();
        // Dimensions are held as SIMIDDimensions fields and cast to int for layout params.
        params.width = (int) videoDimensions.width;
        params.height = (int) videoDimensions.height;
        setLayoutParams(params);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        setBackgroundColor(Color.TRANSPARENT);

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        // The creative page may open windows from script, store DOM data, and start media without
        // a tap; responses are not cached.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        // Registered before any page loads so the creative finds "parent" in its window.
        addJavascriptInterface(bridge, "parent");

        setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only failures of the main page hand playback back to the player; failed
                // sub-resources are left to the creative.
                if (request.isForMainFrame()) {
                    listener.requestPlay();
                }
            }

            @Override
            public void onReceivedHttpError(@NonNull WebView view, @NonNull WebResourceRequest request, @NonNull WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                if (request.isForMainFrame()) {
                    listener.requestPlay();
                }
            }
        });
        // Puts all session fields in their empty state so the first sends are dropped until
        // createSession.
        resetState();
    }

    private void showView() {
        setVisibility(VISIBLE);
    }

    private void hideView() {
        // INVISIBLE rather than GONE keeps the view in layout, so its position and size stay
        // applied.
        setVisibility(INVISIBLE);
    }

    /**
     * Hides the creative, snaps back to the parent area and loads a blank page to unload the
     * creative.
     */
    private void resetPlayback() {
        hideView();
        applyParentLayout();
        loadUrl("about:blank");
    }

    private void hideViewAsync() {
        mainHandler.post(this::hideView);
    }


    /**
     * Posted so layout changes requested during message handling run on the main thread after the
     * current handler.
     */
    private void scheduleLayoutUpdate() {
        mainHandler.post(this::applyCreativeDimensions);
    }

    /**
     * Requires creativeDimensions to be set; a collapse before any resize request reaches here
     * with it null.
     */
    private void applyCreativeDimensions() {
        ViewGroup.LayoutParams params = this.getLayoutParams();
        params.width = (int) creativeDimensions.width;
        params.height = (int) creativeDimensions.height;
        setX(creativeDimensions.x);
        setY(creativeDimensions.y);
        setLayoutParams(params);
    }

    private void loadAd(VastAd vastAd) {
        // The interactive creative file URL from the VAST ad is loaded as the WebView page.
        String url = vastAd.getInteractive().url;
        loadUrl(url);
    }

    /**
     * Any error from evaluating script is swallowed, so a failed delivery gives no feedback to the
     * sender.
     */
    private void evaluateScript(String js) {
        try {
            evaluateJavascript(String.format(POST_MESSAGE_SCRIPT, js), null);
        } catch (Throwable ignored) {}
    }

    private void sendToCreative(String jsonMessage) {
        // Callers have already incremented messageCounter for this message, so dropping it without
        // a session also undoes that increment.
        if (sessionId == null || sessionId.isEmpty()) {
            messageCounter--;
            return;
        }

        try {
            // Playhead updates are left out of the debug log; every other outgoing message is
            // logged.
            if (!jsonMessage.contains("SIMID:Media:timeupdate")) {
                AnvtLog.d(TAG, "To-Creative: " + jsonMessage);
            }
            // Posted so evaluateJavascript runs on the main thread even when sendToCreative is
            // called elsewhere.
            mainHandler.post(() -> evaluateScript(jsonMessage));
        } catch (Throwable e) {
            listener.requestPlay();
            AnvtLog.e(TAG, e.getMessage());
        }
    }

    private void dispatchMessage(@NonNull SIMIDCreativeMessage message) {
        // Messages without a session id are ignored with no reply.
        if (message.sessionId.isEmpty()) {
            return;
        }

        // Unknown types, and requestChangeAdDuration, get no resolve or reject, so the creative's
        // request stays open.
        switch (message.type) {
            case "createSession":
                handleCreateSession(message);
                break;

            case "resolve":
                handleResolve(message);
                break;

            case "reject":
                handleReject(message);
                break;

            case "SIMID:Creative:getMediaState":
                handleGetMediaState(message);
                break;

            case "SIMID:Creative:requestSkip":
                handleRequestSkip(message);
                break;

            case "SIMID:Creative:requestPlay":
                handleRequestPlay(message);
                break;

            case "SIMID:Creative:requestPause":
                handleRequestPause(message);
                break;

            case "SIMID:Creative:requestStop":
                handleRequestStop(message);
                break;

            case "SIMID:Creative:requestResize":
                handleRequestResize(message);
                break;

            case "SIMID:Creative:requestChangeAdDuration":
                // not implemented
                break;

            case "SIMID:Creative:expandNonlinear":
                handleExpandNonlinear(message);
                break;

            case "SIMID:Creative:collapseNonlinear":
                handleCollapseNonlinear(message);
                break;

            case "SIMID:Creative:fatalError":
                handleFatalError(message);
                break;

            case "SIMID:Creative:clickThru":
                handleClickThru(message);
                break;

            case "SIMID:Creative:requestFullScreen":
                handleRequestFullscreen(message);
                break;

            case "SIMID:Creative:requestExitFullscreen":
                handleRequestExitFullscreen(message);
                break;

            case "SIMID:Creative:log":
                AnvtLog.d(TAG, message.toString());
                break;

            case "SIMID:Creative:requestNavigation":
                handleRequestNavigation(message);
                break;

            case "SIMID:Creative:requestChangeVolume":
                handleRequestChangeVolume(message);
                break;

            case "SIMID:Creative:reportTracking":
                handleReportTracking(message);
                break;

            default:
                break;
        }
    }

    private void handleCreateSession(SIMIDCreativeMessage message) {
        // The session id is stored before replying; sendToCreative would drop the resolve while it
        // is still empty.
        sessionId = message.sessionId;
        sendToCreative(message.toResolve(++messageCounter));

        //send init message
        videoDimensions = getParentDimension();

        // The skippable state is adHandles for skippable ads, otherwise notSkippable; the
        // fullscreen flag is true only in FULLSCREEN_ON, and "1.1" is sent as the version string.
        SIMIDEnvironmentData environmentData = new SIMIDEnvironmentData(
                videoDimensions,
                creativeDimensions,
                fullscreenState == JalvilixPlayerUI.FullscreenState.FULLSCREEN_ON,
                true,
                ad.getInteractive().variableDuration,
                ad.isSkippable ? SIMIDSkippableState.adHandles : SIMIDSkippableState.notSkippable,
                "1.1");

        SIMIDCreativeData creativeData = new SIMIDCreativeData(
                ad.getAdParameters(),
                ad.getClickThroughUrl());

        SIMIDPlayerInitArgs initArgs = new SIMIDPlayerInitArgs(environmentData, creativeData);
        initArgs.environmentData.muted = muted;
        initArgs.environmentData.appId = getContext().getPackageName();
        
        // A negative skip offset means none, so the field is left unset; zero and above are
        // formatted.
        if (ad.skipOffsetSec > -1) {
            initArgs.environmentData.skippOffset = formatSkipOffset(ad.skipOffsetSec);
        }
        SIMIDPlayerMessage message2 = new SIMIDPlayerMessage(sessionId, ++messageCounter, "SIMID:Player:init", initArgs);
        // Recorded so the creative's resolve of init can be told apart and startCreative sent in
        // reply.
        pendingRequests.put("SIMID:Player:init", messageCounter);
        sendToCreative(message2.toJsonString(messageCounter));
    }

    @NonNull
    private String formatSkipOffset(int skipOffsetSeconds) {
        // Splits seconds into hours, minutes and seconds; 3725 gives 1 hour, remainder 125, then 2
        // minutes and 5 seconds.
        int hours = skipOffsetSeconds / 3600;
        int remainder = skipOffsetSeconds - hours * 3600;
        int mins = remainder / 60;
        remainder = remainder - mins * 60;
        int secs = remainder;

        // The layout of the result comes from the skippFormatString resource, which receives the
        // three integers in hours, minutes, seconds order.
        String format = getContext().getString(R.string.skippFormatString);
        String formattedSkippOffset = String.format(format, hours, mins, secs);
        return formattedSkippOffset;
    }

    /**
     * Reads the parent's current position and size every call, unlike applyParentLayout which
     * reuses stored dimensions.
     */
    private SIMIDDimensions getParentDimension() {
        View parent = (View) this.getParent();
        return new SIMIDDimensions((long) parent.getX(), (long) parent.getY(), parent.getWidth(), parent.getHeight());
    }

    /**
     * Removes and returns the id stored for a type, or -1 when none is pending.
     */
    private long consumePendingTimestamp(String sourceType) {
        long ts = -1;
        try {
            Long pendingTs = pendingRequests.remove(sourceType);
            if (pendingTs != null) {
                ts = pendingTs;
            }
        } catch (Exception ignored) {}
        return ts;
    }

    /**
     * Removes the entry only when the stored id equals the one being resolved, so a resolve for
     * another message leaves the pending request in place.
     */
    private boolean consumePendingIfMatches(String sourceType, long messageId) {
        Long pendingId = pendingRequests.get(sourceType);
        if (pendingId != null && pendingId.longValue() == messageId) {
            pendingRequests.remove(sourceType);
            return true;
        }
        return false;
    }

    private void handleResolve(SIMIDCreativeMessage message) {
        SIMIDCreativeResolveArgs resolveArgs = (SIMIDCreativeResolveArgs) message.getArgs();

        // Handshake step two: once init is acknowledged, startCreative is sent and its id
        // recorded.
        if (consumePendingIfMatches("SIMID:Player:init", resolveArgs.messageId)) {
            SIMIDPlayerMessage message2 = new SIMIDPlayerMessage(sessionId, ++messageCounter, "SIMID:Player:startCreative", new SIMIDBaseArgs());
            pendingRequests.put("SIMID:Player:startCreative", messageCounter);
            sendToCreative(message2.toJsonString(messageCounter));

        } else if (consumePendingIfMatches("SIMID:Player:startCreative", resolveArgs.messageId)) {
            //send durationchange message
            SIMIDMediaDurationChangeArgs args = new SIMIDMediaDurationChangeArgs((float) ad.getDuration() / 1000);
            SIMIDMedia message1 = new SIMIDMedia(sessionId, ++messageCounter, "SIMID:Media:durationchange", args);
            sendToCreative(message1.toJsonString(messageCounter));
            SIMIDView view = this;
            mainHandler.post(view::showView);
            listener.requestPlay();

        } else if (consumePendingIfMatches("SIMID:Player:fatalError", resolveArgs.messageId) || consumePendingIfMatches("SIMID:Player:adSkipped", resolveArgs.messageId) || consumePendingIfMatches("SIMID:Player:adStopped", resolveArgs.messageId)) {
            resetState();
            resetPlaybackAsync();
        }
    }

    private void handleReject(SIMIDCreativeMessage message) {
        SIMIDCreativeRejectArgs rejectArgs = (SIMIDCreativeRejectArgs) message.getArgs();
        AnvtLog.d(TAG, "Reject: " + message.type + " reason: " + rejectArgs.toString());
        // Any reject from the creative, for any message, unloads it and returns control to the
        // player.
        resetPlaybackAsync();
        listener.requestPlay();
    }

    private void handleGetMediaState(SIMIDCreativeMessage message) {
        // Replies with a resolve built by the message itself; no media state is gathered here.
        sendToCreative(message.toResolve(++messageCounter));
    }

    private void handleRequestSkip(SIMIDCreativeMessage message) {
        // The listener decides whether skipping is allowed; only on success is the request
        // resolved and adSkipped sent.
        if (listener.requestSkip()) {
            sendToCreative(message.toResolve(++messageCounter));
            // The adSkipped id is recorded so its resolve in handleResolve resets the view.
            pendingRequests.put("SIMID:Player:adSkipped", ++messageCounter);
            SIMIDPlayerMessage adSkipped = new SIMIDPlayerMessage(sessionId, messageCounter, "SIMID:Player:adSkipped", new SIMIDBaseArgs());
            sendToCreative(adSkipped.toJsonString(messageCounter));

        } else {
            sendToCreative(message.toReject(++messageCounter));
        }
    }

    private void handleRequestPlay(SIMIDCreativeMessage message) {
        if (listener.requestPlay()) {
            sendToCreative(message.toResolve(++messageCounter));
        } else {
            sendToCreative(message.toReject(++messageCounter));
        }
    }

    private void handleRequestPause(SIMIDCreativeMessage message) {
        if (listener.requestPause()) {
            sendToCreative(message.toResolve(++messageCounter));
        } else {
            sendToCreative(message.toReject(++messageCounter));
        }
    }

    private void handleRequestStop(SIMIDCreativeMessage message) {
        // The view is hidden before the listener is asked, so it is hidden whether the stop is
        // accepted or refused.
        hideViewAsync();
        if (listener.requestStop()) {
            sendToCreative(message.toResolve(++messageCounter));
            // This adStopped is not recorded in pendingRequests, so its resolve does not trigger
            // the reset in handleResolve.
            sendToCreative(new SIMIDPlayerMessage(sessionId, ++messageCounter, "SIMID:Player:adStopped").toJsonString(messageCounter));
        } else {
            sendToCreative(message.toReject(++messageCounter));
        }
    }

    private void handleRequestResize(@NonNull SIMIDCreativeMessage message) {
        SIMIDCreativeRequestResizeArgs args = (SIMIDCreativeRequestResizeArgs) message.getArgs();
        // Both dimensions are stored before the check, so a rejected request still replaces them.
        videoDimensions = args.videoDimensions;
        creativeDimensions = args.creativeDimensions;

        // Layout is only scheduled when the creative dimensions fit the video area, as judged by
        // canResize.
        if (creativeDimensions.canResize(videoDimensions)) {
            scheduleLayoutUpdate();
            sendToCreative(message.toResolve(++messageCounter));

        } else {
            sendToCreative(message.toReject(++messageCounter));
        }
    }

    /**
     * Pauses the media and, if that succeeds, expands {@code this} SIMID {@link WebView} to the
     * video dimensions on the main thread. Otherwise the request is rejected.
     *
     * @param message The {@link SIMIDCreativeMessage} instance containing message id and other
     *                relevant information from the creative
     */
    private void handleExpandNonlinear(SIMIDCreativeMessage message) {
        if (listener.requestPause()) {
            mainHandler.post(() -> handleExpandResize(message));
        } else {
            // Code 1220 is sent with a reason text when the player refuses to pause.
            SIMIDCreativeRejectArgs rejectArgs = new SIMIDCreativeRejectArgs(message.messageId,
                    1220L,
                    "Nonlinear expansion not possible due to problem pausing the media.");
            sendToCreative(message.toRejectWithArgs(++messageCounter, rejectArgs));
        }
    }

    private void handleExpandResize(SIMIDCreativeMessage message) {
        // The view is placed over the parent area, and the resize reports the video dimensions as
        // both the video and creative size.
        applyParentLayout();

        SIMIDPlayerResizeArgs resizeArgs = new SIMIDPlayerResizeArgs(videoDimensions,
                videoDimensions,
                fullscreenState == JalvilixPlayerUI.FullscreenState.FULLSCREEN_ON);
        SIMIDPlayerMessage resizeMessage = new SIMIDPlayerMessage(sessionId, ++messageCounter, "SIMID:Player:resize",
                resizeArgs);

        SIMIDPlayerResolveResizeArgs resolveArgs = new SIMIDPlayerResolveResizeArgs(videoDimensions);
        // The resolve goes out before the resize notice.
        sendToCreative(message.toResolveWithArgs(++messageCounter, resolveArgs));
        sendToCreative(resizeMessage.toJsonString(messageCounter));
    }

    private void handleCollapseNonlinear(SIMIDCreativeMessage message) {
        // Collapsing restores the last creative dimensions from a resize request and then resumes
        // playback.
        scheduleLayoutUpdate();

        SIMIDPlayerResizeArgs resizeArgs = new SIMIDPlayerResizeArgs(videoDimensions,
                creativeDimensions,
                fullscreenState == JalvilixPlayerUI.FullscreenState.FULLSCREEN_ON);
        SIMIDPlayerMessage resizeMessage = new SIMIDPlayerMessage(sessionId, ++messageCounter, "SIMID:Player:resize",
                resizeArgs);

        listener.requestPlay();

        sendToCreative(message.toResolve(++messageCounter));
        sendToCreative(resizeMessage.toJsonString(messageCounter));
    }

    private void handleFatalError(SIMIDCreativeMessage message) {
        // The creative's fatal error is read through the reject argument type and passed to the
        // listener; no reply is sent.
        SIMIDCreativeRejectArgs args = (SIMIDCreativeRejectArgs) message.getArgs();
        listener.onFatalError(args.errorCode, args.message);
    }

    private void handleClickThru(SIMIDCreativeMessage message) {
        SIMIDCreativeClickThruArgs args = (SIMIDCreativeClickThruArgs) message.getArgs();
        // Code 1217 rejects an empty click-through URL.
        if (args.url.isEmpty()) {
            SIMIDCreativeRejectArgs rejectArgs = new SIMIDCreativeRejectArgs(message.messageId,
                    1217L,
                    "Invalid URL");
            sendToCreative(message.toRejectWithArgs(++messageCounter, rejectArgs));
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(args.url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing the component and selector leaves the system to pick any browsable handler
            // for the URL.
            intent.setComponent(null);
            intent.setSelector(null);
            // If no activity can handle the URL the exception reaches the bridge's catch, which
            // rejects the message and asks to play.
            getContext().startActivity(intent);
            sendToCreative(message.toResolve(++messageCounter));
        }
    }

    /**
     * Rejected when fullscreen is unsupported or already on; otherwise an event asks the player to
     * enter fullscreen and the reply waits for setFullscreenState.
     */
    private void handleRequestFullscreen(SIMIDCreativeMessage message) {
        switch (fullscreenState) {
            case FULLSCREEN_UNSUPPORTED:
            case FULLSCREEN_ON:
                sendToCreative(message.toReject(++messageCounter));
                break;

            default:
                JalvilixSDK.publishVideoEvent(JalvilixGlobals.VideoEvent.VIDEOVIEW_FULLSCREEN_ON_REQUESTED, null);
                // The creative's own id is stored so setFullscreenState can resolve this exact
                // request.
                pendingRequests.put(message.type, message.messageId);
                break;
        }
    }

    /**
     * Mirror of entering: rejected when unsupported or already off, otherwise deferred until
     * setFullscreenState reports FULLSCREEN_OFF.
     */
    private void handleRequestExitFullscreen(SIMIDCreativeMessage message) {
        switch (fullscreenState) {
            case FULLSCREEN_UNSUPPORTED:
            case FULLSCREEN_OFF:
                sendToCreative(message.toReject(++messageCounter));
                break;

            default:
                JalvilixSDK.publishVideoEvent(JalvilixGlobals.VideoEvent.VIDEOVIEW_FULLSCREEN_OFF_REQUESTED, null);
                pendingRequests.put(message.type, message.messageId);
                break;
        }
    }

    private void handleRequestNavigation(SIMIDCreativeMessage message) {
        SIMIDCreativeNavigationArgs args = (SIMIDCreativeNavigationArgs) message.getArgs();

        // A null or empty URI is rejected; otherwise the request is resolved before the browser
        // intent starts.
        if (args.uri == null || args.uri.isEmpty()) {
            sendToCreative(message.toReject(++messageCounter));
        } else {
            sendToCreative(message.toResolve(++messageCounter));
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(args.uri));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            getContext().startActivity(intent);
        }
    }

    private void handleRequestChangeVolume(SIMIDCreativeMessage message) {
        SIMIDVolumeChangeArgs args = (SIMIDVolumeChangeArgs) message.getArgs();

        // The listener applies the requested volume and mute state; its result picks resolve or
        // reject.
        if (listener.requestChangeVolume(args.volume, args.muted)) {
            sendToCreative(message.toResolve(++messageCounter));
        } else {
            sendToCreative(message.toReject(++messageCounter));
        }
    }

    private void handleReportTracking(SIMIDCreativeMessage message) {
        SIMIDCreativeReportTrackingArgs args = (SIMIDCreativeReportTrackingArgs) message.getArgs();
        // Each URL becomes its own ping request event marked with reason SIMID_REQUEST; a missing
        // entry gives an empty string.
        for (int i = 0; i < args.trackingUrls.length(); i++) {
            Bundle data = new Bundle();
            data.putString("reason", "SIMID_REQUEST");
            data.putString("url", args.trackingUrls.optString(i));
            JalvilixSDK.publishInternalEvent(EventDispatcher.InternalEvent.EVENT_PING_REQUEST, data);
        }

        // One resolve is sent after all pings are published, including when the list is empty.
        long resolveId = ++messageCounter;
        sendToCreative(message.toResolve(resolveId));
    }

    private void onParentLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        //handle layout changes and resizes
        SIMIDDimensions newDimensions = new SIMIDDimensions((long) v.getX(), (long) v.getY(), v.getWidth(), v.getHeight());

        // A resize is sent only when the parent's bounds differ from the stored ones or none are
        // stored yet.
        if (videoDimensions == null || !videoDimensions.equals(newDimensions)) {
            videoDimensions = newDimensions;
            //send resize
            SIMIDPlayerResizeArgs resizeArgs = new SIMIDPlayerResizeArgs(newDimensions,
                    creativeDimensions,
                    fullscreenState == JalvilixPlayerUI.FullscreenState.FULLSCREEN_ON);
            SIMIDPlayerMessage resizeMessage = new SIMIDPlayerMessage(sessionId, ++messageCounter, "SIMID:Player:resize",
                    resizeArgs);
            // The view is moved to the new parent area before the creative is told; without a
            // session the message is dropped and the counter restored.
            applyParentLayout();
            sendToCreative(resizeMessage.toJsonString(messageCounter));
        }
    }

}
