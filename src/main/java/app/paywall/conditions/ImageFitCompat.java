package app.paywall.conditions;

import app.css.UIUtilsKt;

import android.os.Build;

public abstract class ImageFitCompat {
    /**
     * Returns 0 for FIT, 3 for FILL, and 4 for everything else, including null and UNSUPPORTED.
     */
    public static final int getFitMode(ObjectFit objectFit, Object width, Object height) {
        if (objectFit == ObjectFit.FIT) {
            return 0;
        }
        // below API 34, FILL with percentage sizes on both axes falls back to the default mode
        if (objectFit == ObjectFit.FILL &&
            !(Build.VERSION.SDK_INT < 34 &&
              width != null && height != null && UIUtilsKt.isPercentage(width) && UIUtilsKt.isPercentage(height))) {
            return 3;
        }
        return 4;
    }
}
