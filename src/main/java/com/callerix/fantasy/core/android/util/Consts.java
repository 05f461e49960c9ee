/*
 * Gathers app-wide constants in one place: namespaced keys for stored data, a request code,
 * default filter values, a timer threshold, and two logging helpers. The logging helpers read the
 * environment singleton's debug and verbose flags on each call, so switching either flag at
 * runtime takes effect on the next call.
 */
package com.callerix.fantasy.core.android.util;

import android.util.Log;

import com.callerix.fantasy.core.android.NflFantasyEnvironment;

public class Consts {

    // keys used to store and read data
    public static final String KEY_ROSTER_BUNDLE = "com.callerix.fantasy.core.android.rosterBundle";
    public static final String KEY_PLAYER_FILTER = "com.callerix.fantasy.core.android.keyPlayerFilter";
    public static final String KEY_PLAYER_FILTER_HIDE = "com.callerix.fantasy.core.android.keyPlayerFilterHide";
    public static final String KEY_ACTIVITY_FILTER = "com.callerix.fantasy.core.android.keyActivityFilter";
    public static final String KEY_APP_VERSION_NUMBER = "com.callerix.fantasy.core.android.appVersionNumber";
    public static final String KEY_EXTRA_SEARCH_PLAYER = "com.callerix.fantasy.core.android.PlayerSearchKey";
    public static final String KEY_SETTING_SOUND = "com.callerix.fantasy.core.android.keySettingSound";
    public static final String KEY_SHARED_PREFS = "com.callerix.fantasy.core.android.keySharedPrefs";

    // activity request code
    public static final int CODE_PICK_PLAYER = 23;

    /**
     * The default filters come in matching pairs, a string form and an int form: "-1" with -1 for
     * players, and "0" with 0 for activity.
     */
    public static final String DEFAULT_FILTER = "-1";
    public static final int DEFAULT_FILTER_ID = -1;
    public static final String DEFAULT_ACTIVITY_FILTER = "0";
    public static final int DEFAULT_ACTIVITY_FILTER_ID = 0;

    public static final long TIMER_COLOR_LIMIT_CHANGE_TO_RED_WHEN_BEFORE = 10001;

    // for debugging purpose
    public static void DEBUG_LOG(String tag, String content) {
        if (NflFantasyEnvironment.getInstance().isDebug()) {
            Log.d(tag, content);
        }
    }
    /**
     * Gated by isVerbose rather than isDebug, yet it still logs through Log.d, so verbose lines
     * appear at debug priority.
     */
    public static void DEBUG_VERBOSE(String tag, String content) {
        if (NflFantasyEnvironment.getInstance().isVerbose()) {
            Log.d(tag, content);
        }
    }

}
