/*
 * Converts a React Native map into an AutoStartConfig by reading only the startsAutomatically key.
 */
package display;

import com.facebook.react.bridge.ReadableMap;

public final class AutoStartConfigParser {
    public static final AutoStartConfigParser INSTANCE = new AutoStartConfigParser();

    private AutoStartConfigParser() {
    }

    public final AutoStartConfig parse(ReadableMap readableMap) {
        // A null map or a missing key yields false instead of a read.
        return new AutoStartConfig(
            Boolean.valueOf(readableMap != null && readableMap.hasKey("startsAutomatically") ? readableMap.getBoolean("startsAutomatically") : false)
        );
    }
}
