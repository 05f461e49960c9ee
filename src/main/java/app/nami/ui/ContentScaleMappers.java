package app.nami.ui;

import androidx.compose.ui.layout.ContentScale;

/**
 * Mappers to translate UI model values into Compose UI values.
 */
public abstract class ContentScaleMappers {
    public static final ContentScale toContentScale(ImageFit fit) {
        // Null gets the UNSUPPORTED result, because a switch on a null enum would throw.
        if (fit == null) {
            return ContentScale.a.b();
        }

        switch (fit) {
            case FIT:
                return ContentScale.a.d();
            case FILL:
                return ContentScale.a.a();
            case UNSUPPORTED:
            default:
                return ContentScale.a.b();
        }
    }
}
