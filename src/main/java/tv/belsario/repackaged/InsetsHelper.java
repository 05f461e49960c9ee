package tv.belsario.repackaged;

import androidx.core.graphics.Insets;

/** The last window insets (keyboard and system bars) RemoteActivity saw, for its cards. */
public class InsetsHelper {

    private static Insets cachedInsets;

    public static void setInsets(Insets insets) {
        cachedInsets = insets;
    }

    public static Insets getCachedInsets() {
        return cachedInsets;
    }
}
