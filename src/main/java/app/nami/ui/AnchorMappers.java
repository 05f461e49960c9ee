/*
 * Maps an Anchor to a Compose Alignment. CENTER_TOP becomes TopCenter, and null or UNSUPPORTED
 * become Center, so a missing anchor centers content on both axes.
 */
package app.nami.ui;

import androidx.compose.ui.Alignment;

import org.jetbrains.annotations.NotNull;

/**
 * Mappers to translate UI model values into Compose UI values.
 */
public abstract class AnchorMappers {
    @NotNull
    public static final Alignment toAlignment(Anchor anchorPosition) {
        if (anchorPosition == null) {
            return Alignment.Companion.getCenter();
        }

        switch (anchorPosition) {
            case CENTER_TOP:
                return Alignment.Companion.getTopCenter();
            case UNSUPPORTED:
            default:
                return Alignment.Companion.getCenter();
        }
    }
}
