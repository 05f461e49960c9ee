/*
 * Provides a fixed logging tag, LaunchContextStore's simple class name, computed once at class
 * load.
 */
package logging;

import coroutines.LaunchContextStore;

public abstract class Tagged {
    private static final String tag;

    static {
        tag = LaunchContextStore.class.getSimpleName();
    }

    public static final String getTag() {
        return tag;
    }
}
