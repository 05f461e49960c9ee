/*
 * Maps ImageFit to a Compose ContentScale. FIT fills the width and keeps the aspect ratio, FILL
 * crops to cover the bounds, and null or UNSUPPORTED stretch to FillBounds, which can distort the
 * image.
 */
package app.nami.ui;

import androidx.compose.ui.layout.ContentScale;

/**
 * Mappers to translate UI model values into Compose UI values.
 */
public abstract class ContentScaleMappers {
    public static final ContentScale toContentScale(ImageFit fit) {
        if (fit == null) {
            return ContentScale.Companion.getFillBounds();
        }

        switch (fit) {
            case FIT:
                return ContentScale.Companion.getFillWidth();
            case FILL:
                return ContentScale.Companion.getCrop();
            case UNSUPPORTED:
            default:
                return ContentScale.Companion.getFillBounds();
        }
    }
}
