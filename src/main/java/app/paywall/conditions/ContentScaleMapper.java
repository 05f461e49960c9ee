/*
 * Chooses the Compose ContentScale for an image's ObjectFit.
 */
package app.paywall.conditions;

import androidx.compose.ui.layout.ContentScale;

public abstract class ContentScaleMapper {
    public static final ContentScale toContentScale(ObjectFit objectFit) {
        // FIT fills the width and FILL crops to cover; null, UNSUPPORTED and any other value
        // stretch to the bounds.
        if (objectFit == null) {
            return ContentScale.Companion.getFillBounds();
        }
        switch (objectFit) {
            case FIT -> {
                return ContentScale.Companion.getFillWidth();
            }
            case FILL -> {
                return ContentScale.Companion.getCrop();
            }
            default -> {
                return ContentScale.Companion.getFillBounds();
            }
        }
    }
}
