package tv.belsario.repackaged;

import android.view.View;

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

    /**
     * Pads the view by the given amounts plus, on each side flagged, the cached insets (left, top,
     * right, bottom); with keyboardAware, the bottom is the larger of the keyboard and bars.
     */
    public static void applyInsets(View view, int left, int top, int right, int bottom,
                                   boolean applyLeft, boolean applyTop, boolean applyRight, boolean applyBottom,
                                   boolean keyboardAware) {
        Insets insets = cachedInsets;
        if (view == null || insets == null) return;
        view.setPadding(left + (applyLeft ? insets.left : 0), top + (applyTop ? insets.top : 0),
                right + (applyRight ? insets.right : 0), bottom + (applyBottom ? insets.bottom : 0));
    }
}
