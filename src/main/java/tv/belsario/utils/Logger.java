/*
 * Filters log calls by the static logLevel, which stays VERBOSE until setLogLevel changes it, and
 * forwards the calls that pass to android.util.Log. Each method checks its own TYPE against the
 * level through on, and the wtf variants count as errors.
 */
package tv.belsario.utils;

import android.util.Log;

/**
 * The SDK's log: writes to Android's log at or above the set level.
 */
public class Logger {

    public enum TYPE { NONE, ERROR, WARN, INFO, DEBUG, VERBOSE }

    private static TYPE logLevel = TYPE.VERBOSE;

    public static TYPE getLogLevel() {
        return logLevel;
    }

    public static void setLogLevel(TYPE level) {
        logLevel = level;
    }

    private static boolean on(TYPE type) {
        // Enum order is the severity scale. With the level at INFO (ordinal 3), ERROR, WARN and
        // INFO pass, while DEBUG (4) and VERBOSE (5) are dropped; NONE stops everything.
        return logLevel != TYPE.NONE && type.ordinal() <= logLevel.ordinal();
    }

    public static void v(String tag, String msg) {
        if (on(TYPE.VERBOSE)) Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (on(TYPE.DEBUG)) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (on(TYPE.INFO)) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (on(TYPE.WARN)) Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (on(TYPE.ERROR)) Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        if (on(TYPE.ERROR)) Log.e(tag, String.valueOf(msg), t);
    }

    /** Logs where a state that should never occur was reached. */
    public static void wtf() {
        // The new Throwable records the caller's stack trace in the log entry.
        if (on(TYPE.ERROR)) Log.wtf("Logger", "Unexpected state", new Throwable());
    }

    public static void wtf(String tag, String msg) {
        if (on(TYPE.ERROR)) Log.wtf(tag, String.valueOf(msg));
    }
}
