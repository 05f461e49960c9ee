/*
 * Chooses an integer fit mode from an ImageFit and the declared width and height, using
 * UIUtilsKt.isPercent to test the sizes.
 */
package app.nami.ui;

import paywall.ui.UIUtilsKt;

public abstract class FitPolicy {
    // 0 for FIT; 3 for FILL unless both sizes are percentages; 4 otherwise.
    public static final int resolveFitMode(ImageFit fit, Object width, Object height) {
        if (fit == null) {
            return 4;
        }

        switch (fit) {
            case FIT:
                return 0;
            case FILL:
                // FILL with a percent width and a null height returns 3. The null checks run
                // first, so isPercent never receives null.
                return (width!= null && height!=null && UIUtilsKt.isPercent(width) && UIUtilsKt.isPercent(height))
                ? 4
                : 3;
            case UNSUPPORTED:
            default:
                return 4;
        }
    }
}
