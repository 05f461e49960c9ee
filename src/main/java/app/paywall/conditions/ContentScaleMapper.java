package app.paywall.conditions;

import app.ui.ContentScale;

public abstract class ContentScaleMapper {
    public static final ContentScale toContentScale(ObjectFit objectFit) {
        // Null and UNSUPPORTED both give the fallback scale, so callers need no null check.
        if (objectFit == null) {
            return ContentScale.ContentScaleFactory.fallback();
        }
        switch (objectFit) {
            case FIT -> {
                return ContentScale.ContentScaleFactory.fit();
            }
            case FILL -> {
                return ContentScale.ContentScaleFactory.fill();
            }
            // Catches UNSUPPORTED and any constant added later.
            default -> {
                return ContentScale.ContentScaleFactory.fallback();
            }
        }
    }
}
