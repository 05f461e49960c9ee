/*
 * Supplies the log tag used by LayoutSizeObserver's warnings.
 */
package display;

public abstract class LayoutObserverLog {
    private static final String TAG = "FSLayoutObserver";

    public static final String getTAG() {
        return TAG;
    }
}
