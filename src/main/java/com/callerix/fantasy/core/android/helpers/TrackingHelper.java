/*
 * Sends analytics for page views and user actions, and each event goes both to Analytics and to
 * AudienceManager. initTracking has to run first, from an Activity. It configures the SDK, starts
 * a background thread that registers visitor and advertiser IDs with AudienceManager, and fills
 * the shared mContextData map with platform, login, carrier and screen values. Tracking calls that
 * take a Context build each event on a copy of that map. They add page name, hierarchy, channel
 * and call type from the tracking levels, then hand the copy to a two-argument trackState or
 * trackAction. onResume and onPause forward activity lifecycle events to the analytics libraries.
 */
package com.callerix.fantasy.core.android.helpers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Pair;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.AudienceManager;
import com.adobe.mobile.Config;
import com.comscore.analytics.comScore;
import com.crashlytics.android.Crashlytics;
import com.facebook.AppEventsLogger;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.callerix.fantasy.core.android.NflFantasyEnvironment;
import com.callerix.fantasy.core.android.NflFantasyLoginUser;
import com.callerix.fantasy.core.android.interfaces.AdTrackingInterface;
import com.callerix.fantasy.core.android.util.Consts;
import com.callerix.fantasy.core.android.util.UiUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TrackingHelper {

    private static final String TAG = TrackingHelper.class.getSimpleName();

    /**
     * Page names join their parts with ":" and hierarchies with "|", and both start with
     * HIERARCHY_PREFIX.
     */
    public static final String TRACKING_PAGE_SEPARATOR = ":";
    public static final String TRACKING_HIERARCHY_SEPARATOR = "|";

    public static final String HIERARCHY_PREFIX = "fantasyapp";

    /**
     * Keys written into each event's context data; depending on the overload, keys passed in by
     * callers may overwrite some of them.
     */
    private static final String PARAM_PAGE_NAME = "pageName";
    private static final String PARAM_CALL_TYPE = "call_type";
    private static final String PARAM_TRACK_STATE = "TrackState";
    private static final String PARAM_ACTION_NAME = "actionname";
    private static final String PARAM_HIERARCHY = "hierarchy";
    private static final String PARAM_CHANNEL = "channel";
    private static final String PARAM_PAGE_TYPE = "subsection";

    private static final String PARAM_CALL_TYPE_ACTION = "action";
    private static final String PARAM_TRACK_STATE_PAGE_VIEW = "pageview";
    private static final String PARAM_CALL_TYPE_PAGE_VIEW = "pageview";

    /**
     * Data provider IDs paired with a value through AudienceManager.setDpidAndDpuuid: the tracking
     * identifier in sendInitialDataThread, the user name in loginUser, and the advertiser ID once
     * it has been fetched.
     */
    private static final String DPID_VISITOR_ID = "1327";
    private static final String DPID_NFL_USER = "808";
    private static final String DPID_ANDROID_ADVERTISER_ID = "1430";

    /**
     * Context data shared by every event. Only initTracking and loginUser write to it, and each
     * tracking call copies it, so per-event keys never end up in this map.
     */
    private static Map<String, Object> mContextData = new HashMap<>();

    /**
     * Set at the start of initTracking so that any later call returns at once.
     */
    private static Boolean mIsInitialized = false;

    /**
     * Filled by getAdvertisingId. They stay null until a lookup succeeds, and a failed lookup
     * leaves the earlier values in place.
     */
    private static String mAdvertiserId;
    private static Boolean mIsLimitAdTrackingEnabled;


    /**
     * Joins the prefix and params with ":", e.g. {"league", "home"} gives
     * "fantasyapp:league:home". An empty array gives "fantasyapp:", and a null element shows up as
     * "null" because StringBuilder appends null that way.
     */
    public static String getFullPage(String[] params) {

        StringBuilder sb = new StringBuilder();
        sb.append(HIERARCHY_PREFIX).append(TRACKING_PAGE_SEPARATOR);

        for (int i = 0; i < params.length; i++){

            sb.append(params[i]);

            if (i != params.length - 1) {
                sb.append(TRACKING_PAGE_SEPARATOR);
            }
        }

        return sb.toString();

    }

    /**
     * The same join as getFullPage but with "|", so {"league", "home"} gives
     * "fantasyapp|league|home".
     */
    public static String getFullHierarchy(String[] params) {

        StringBuilder sb = new StringBuilder();
        sb.append(HIERARCHY_PREFIX).append(TRACKING_HIERARCHY_SEPARATOR);

        for (int i = 0; i < params.length; i++){

            sb.append(params[i]);

            if (i != params.length - 1) {
                sb.append(TRACKING_HIERARCHY_SEPARATOR);
            }
        }

        return sb.toString();
    }


    /**
     * Asks Google Play services for the advertising ID and the limit-ad-tracking flag and stores
     * both in the static fields. The lookup blocks, so it must stay off the main thread; here it
     * is called from the AudienceManager callback set up in sendInitialDataThread. Each failure is
     * only logged, and the fields keep their previous values.
     */
    public static void getAdvertisingId(Context context) {
        AdvertisingIdClient.Info adInfo = null;
        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            mAdvertiserId = adInfo.getId();
            mIsLimitAdTrackingEnabled = adInfo.isLimitAdTrackingEnabled();

            Consts.DEBUG_LOG(TAG, String.format("Got user info AdvertiserId: %s", mAdvertiserId));
        } catch (IOException e) {
            // Unrecoverable error connecting to Google Play services
            Log.e(TAG, "Unrecoverable IOException");
        } catch (GooglePlayServicesRepairableException e) {
            Log.e(TAG, "Recoverable GooglePlayServicesRepairableException, but no code to recover.");
        } catch (GooglePlayServicesNotAvailableException e) {
            Log.e(TAG, "Unrecoverable GooglePlayServicesNotAvailableException");
        }
    }

    /**
     * Runs on the thread started by initTracking. It first links the Analytics tracking identifier
     * to the visitor DPID, then signals AudienceManager with no data. The advertiser ID is fetched
     * and shared only inside that signal's callback, so a null ID left by a failed lookup is
     * passed on unchanged.
     */
    public static void sendInitialDataThread(final Context context) {

        long currentThreadId = Thread.currentThread().getId();

        Consts.DEBUG_LOG(TAG, String.format("Thread #%d, sendIntialDataThread: starting", currentThreadId));

        AudienceManager.setDpidAndDpuuid(DPID_VISITOR_ID, Analytics.getTrackingIdentifier());
        Consts.DEBUG_LOG(TAG, String.format("Thread #%d, sendIntialDataThread: returned from getTrackingIdentifier()", currentThreadId));

        AudienceManager.signalWithData(null, new AudienceManager.AudienceManagerCallback<Map<String, Object>>() {
            @Override
            public void call(Map<String, Object> vars) {

                // get the advertiser ID for visitor recognition
                getAdvertisingId(context);

                Consts.DEBUG_LOG(TAG, String.format("initializing advertiserId: %s", mAdvertiserId));

                // share the DPID android advertiser ID with the AM service
                AudienceManager.setDpidAndDpuuid(DPID_ANDROID_ADVERTISER_ID, mAdvertiserId);

            }
        });

    }

    /**
     * Any call after the first returns at once. The context must be an Activity because it is cast
     * to one to read the screen size.
     */
    public static void initTracking(final Context context) {

        // return if the tracking is already initialized
        if (mIsInitialized) return;
        // The flag is set before any setup, so a call that fails partway through is never retried.
        mIsInitialized = true;

        NflFantasyEnvironment env = NflFantasyEnvironment.getInstance();

        Config.setContext(context.getApplicationContext());
        Config.setDebugLogging(env.isDebug());

        // send the initial AudienceManager data in the background
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Any exception from the AudienceManager setup is printed and dropped, so it never
                // escapes the thread uncaught.
                try {
                    sendInitialDataThread(context);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        }).start();

        // Values stored here go out with every later event, since each tracking call copies
        // mContextData.
        mContextData.put("glbl.platform", UiUtil.isTablet(context) ? "tablet" : "mobile phone");
        mContextData.put("glbl.site_type", "league");
        mContextData.put("glbl.business_unit", "fantasy");

        NflFantasyLoginUser nflUser = NflFantasyLoginUser.getInstance(context);

        // A user who is already logged in gets auth status and profile id through loginUser;
        // otherwise only the logged-out status is stored.
        if (nflUser.isLoggedIn()) {

            loginUser(nflUser);

        } else {

            mContextData.put("glbl.auth_status", "logged out");

        }

        // default game day
        mContextData.put("glbl.game_day", "NGD");

        Point screenSize = UiUtil.getDisplayDimensions((Activity) context);
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        String carrierName = telephonyManager.getNetworkOperatorName();
        mContextData.put("glbl.carrier", carrierName);

        // Width by height in pixels, e.g. a 1080 by 1920 display gives "1080x1920".
        mContextData.put("glbl.screen_res", String.format("%sx%s", screenSize.x, screenSize.y));

    }

    /**
     * Reads the two tracking levels from the context's AdTrackingInterface and records a page
     * view. A null context returns silently, and a context without the interface only logs an
     * error and sends nothing.
     */
    public static void trackState(Context context, String pageName) {

        if (context == null) return;

        if (context instanceof AdTrackingInterface) {

            AdTrackingInterface.AdTrackingData adTrackingData = ((AdTrackingInterface) context).getAdTrackingData();
            trackState(context, adTrackingData.trackingLevel1, adTrackingData.trackingLevel2, pageName);
        } else {
            Log.e(TAG, String.format("trackState: context doesn't implement adTrackingInterface class: %s", context.getClass().getSimpleName()));
        }
    }

    /**
     * The caller's pairs go into the copy first, and the standard page keys are written after
     * them. A pair keyed pageName, hierarchy, TrackState, subsection or call_type is therefore
     * always overwritten, and one keyed channel is overwritten whenever level1 is non-null. The
     * pairs are applied and logged before the null-context check, so with a null context nothing
     * is sent.
     */
    public static void trackState(Context context, ArrayList<Pair<String, String>> values, String pageName) {

        Map<String, Object> contextData = new HashMap<>(mContextData);

        StringBuilder sb = new StringBuilder();

        for (Pair<String, String> valuePair : values) {
            contextData.put(valuePair.first, valuePair.second);
            sb.append(String.format("%s:%s ", valuePair.first, valuePair.second));
        }

        Consts.DEBUG_LOG(TAG, String.format("trackMultiStateValues: %s", sb.toString()));

        if (context == null) return;

        if (context instanceof AdTrackingInterface) {

            AdTrackingInterface.AdTrackingData adTrackingData = ((AdTrackingInterface) context).getAdTrackingData();
            String level1 = adTrackingData.trackingLevel1;
            String level2 = adTrackingData.trackingLevel2;
            String fullPage = getFullPage(new String[]{level1, level2});

            contextData.put(PARAM_HIERARCHY, getFullHierarchy(new String[]{level1, level2}));
            contextData.put(PARAM_PAGE_NAME, fullPage);
            contextData.put(PARAM_TRACK_STATE, PARAM_TRACK_STATE_PAGE_VIEW);
            contextData.put(PARAM_PAGE_TYPE, pageName);
            contextData.put(PARAM_CALL_TYPE, PARAM_CALL_TYPE_PAGE_VIEW);

            if (level1 != null) {
                contextData.put(PARAM_CHANNEL, level1);
            }

            trackState(fullPage, contextData);
        } else {
            Log.e(TAG, String.format("trackState: context doesn't implement adTrackingInterface class: %s", context.getClass().getSimpleName()));
        }
    }

    /**
     * Records a page view for explicit levels. pageName goes under the subsection key, while the
     * page name that is sent is built from the levels, e.g. "league" and "home" give
     * "fantasyapp:league:home". Channel is set only when level1 is non-null.
     */
    public static void trackState(Context context, String level1, String level2, String pageName) {

        Map<String, Object> contextData = new HashMap<>(mContextData);
        String fullPage = getFullPage(new String[]{level1, level2});

        contextData.put(PARAM_HIERARCHY, getFullHierarchy(new String[]{level1, level2}));
        contextData.put(PARAM_PAGE_NAME, fullPage);
        contextData.put(PARAM_TRACK_STATE, PARAM_TRACK_STATE_PAGE_VIEW);
        contextData.put(PARAM_PAGE_TYPE, pageName);
        contextData.put(PARAM_CALL_TYPE, PARAM_CALL_TYPE_PAGE_VIEW);

        if (level1 != null) {
            contextData.put(PARAM_CHANNEL, level1);
        }

        Consts.DEBUG_LOG(TAG, String.format("Thread #%d, trackState: pageName %s", Thread.currentThread().getId(), fullPage));

        trackState(fullPage, contextData);

    }

    /**
     * Builds page name and hierarchy from any number of ids and uses the first id as the channel;
     * an empty idArray gives page "fantasyapp:" and no channel. Unlike the other page-view
     * overloads, params are written last, so they override the standard keys.
     */
    public static void trackState(Context context, ArrayList<Pair<String, String>> params, String[] idArray, String pageType) {

        Map<String, Object> contextData = new HashMap<>(mContextData);

        String fullPage = getFullPage(idArray);

        contextData.put(PARAM_HIERARCHY, getFullHierarchy(idArray));
        contextData.put(PARAM_PAGE_NAME, fullPage);
        contextData.put(PARAM_TRACK_STATE, PARAM_TRACK_STATE_PAGE_VIEW);
        contextData.put(PARAM_PAGE_TYPE, pageType);
        contextData.put(PARAM_CALL_TYPE, PARAM_CALL_TYPE_PAGE_VIEW);

        if (idArray.length >= 1) {
            contextData.put(PARAM_CHANNEL, idArray[0]);
        }

        for (Pair<String, String> param : params) {
            contextData.put(param.first, param.second);
        }

        Consts.DEBUG_LOG(TAG, String.format("Thread #%d, trackState: pageName %s", Thread.currentThread().getId(), fullPage));

        trackState(fullPage, contextData);
    }


    /**
     * Sends the finished map to Analytics and then the same map to AudienceManager; the
     * AudienceManager callback only logs.
     */
    public static void trackState(String pageName, Map<String, Object> contextData) {

        Analytics.trackState(pageName, contextData);

        AudienceManager.signalWithData(contextData, new AudienceManager.AudienceManagerCallback<Map<String, Object>>() {
            @Override
            public void call(Map<String, Object> vars) {
                Consts.DEBUG_LOG(TAG, "Track State - Audience Manager Called.");
            }
        });

    }


    /**
     * A null context is not an instance of AdTrackingInterface, so it reaches the error log
     * instead of being dereferenced.
     */
    public static void trackAction(Context context, String actionName) {

        if (context instanceof AdTrackingInterface) {
            AdTrackingInterface.AdTrackingData adTrackingData = ((AdTrackingInterface) context).getAdTrackingData();
            trackAction(context, actionName, adTrackingData.trackingLevel1, adTrackingData.trackingLevel2);
        } else {
            Log.e(TAG, "trackAction: context doesn't implement adTrackingInterface");
        }
    }

    /**
     * Action events carry actionname and call_type "action" in place of the page-view keys
     * TrackState and subsection. The page name is built from the levels, e.g.
     * "fantasyapp:league:home".
     */
    public static void trackAction(Context context, String action, String level1, String level2) {

        Map<String, Object> contextData = new HashMap<>(mContextData);
        String pageName = getFullPage(new String[]{level1, level2});

        contextData.put(PARAM_HIERARCHY, getFullHierarchy(new String[]{level1, level2}));
        contextData.put(PARAM_PAGE_NAME, getFullPage(new String[]{level1, level2}));
        contextData.put(PARAM_ACTION_NAME, action);
        contextData.put(PARAM_CALL_TYPE, PARAM_CALL_TYPE_ACTION);

        if (level1 != null) {
            contextData.put(PARAM_CHANNEL, level1);
        }

        Consts.DEBUG_LOG(TAG, String.format("Thread #%d, trackAction: pageName: %s action: %s", Thread.currentThread().getId(), pageName, action));
        trackAction(action, contextData);

    }

    /**
     * Works like the four-argument trackAction, except that the caller's pairs are written after
     * the standard keys, so they can override any of them, and they are listed in the debug log.
     */
    public static void trackAction(Context context, String action, ArrayList<Pair<String, String>> values, String level1, String level2) {

        Map<String, Object> contextData = new HashMap<>(mContextData);
        String pageName = getFullPage(new String[]{level1, level2});
        StringBuilder valuesOutput = new StringBuilder();

        contextData.put(PARAM_HIERARCHY, getFullHierarchy(new String[]{level1, level2}));
        contextData.put(PARAM_PAGE_NAME, pageName);
        contextData.put(PARAM_ACTION_NAME, action);
        contextData.put(PARAM_CALL_TYPE, PARAM_CALL_TYPE_ACTION);

        if (level1 != null) {
            contextData.put(PARAM_CHANNEL, level1);
        }

        for (Pair<String, String> valuePair : values) {
            contextData.put(valuePair.first, valuePair.second);
            valuesOutput.append(String.format("%s:%s ", valuePair.first, valuePair.second));
        }

        Consts.DEBUG_LOG(TAG, String.format("Thread #%d, trackMultiValuesAction: pageName: %s actionValues: %s", Thread.currentThread().getId(), pageName, valuesOutput.toString()));

        trackAction(action, contextData);

    }

    /**
     * The same two-step send as the page-view version, using Analytics.trackAction in place of
     * trackState.
     */
    public static void trackAction(String actionName, Map<String, Object> contextData) {

        Analytics.trackAction(actionName, contextData);

        AudienceManager.signalWithData(contextData, new AudienceManager.AudienceManagerCallback<Map<String, Object>>() {
            @Override
            public void call(Map<String, Object> vars) {
                Consts.DEBUG_LOG(TAG, "Track Action - Audience Manager Called.");
            }
        });

    }

    /**
     * Writes the login state into the shared context data, so every later event carries it, and
     * links the user name to the user DPID. initTracking calls this for a user who is already
     * logged in.
     */
    public static void loginUser(NflFantasyLoginUser nflUser) {

        mContextData.put("glbl.auth_status", "logged in");
        mContextData.put("glbl.profile_id", nflUser.getUserName());

        AudienceManager.setDpidAndDpuuid(DPID_NFL_USER, nflUser.getUserName());

    }

    /**
     * Records the activity's class name for crash reports, then resumes lifecycle collection and
     * foreground tracking. Any exception is caught and only debug-logged, so it never reaches the
     * calling activity.
     */
    public static void onResume(Context context) {
        Consts.DEBUG_LOG(TAG, "Context: " + context.toString() + " - onResume");

        try {
            Crashlytics.setString("last_activity", context.getClass().getSimpleName());

            Config.collectLifecycleData();
            comScore.onEnterForeground();
            AppEventsLogger.activateApp(context);
        } catch (Exception e) {
            Consts.DEBUG_LOG(TAG, "Exception onResume");
        }
    }

    /**
     * Counterpart of onResume: it pauses the same three trackers and catches exceptions the same
     * way.
     */
    public static void onPause(Context context) {
        Consts.DEBUG_LOG(TAG, "Context: " + context.toString() + " - onPause");

        try {
            Config.pauseCollectingLifecycleData();
            comScore.onExitForeground();
            AppEventsLogger.deactivateApp(context);
        } catch (Exception e) {
            Consts.DEBUG_LOG(TAG, "Exception onPause");
        }
    }
}
