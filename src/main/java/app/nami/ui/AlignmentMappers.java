/*
 * Converts an AlignmentPosition into the Compose value that each use needs: a TextAlign code, a
 * two-axis Alignment, or a vertical or horizontal alignment. Each mapper treats null and
 * UNSUPPORTED like CENTER. Positions that do not apply to a mapper's axis also fall back to
 * center, so TOP gives centered text and LEFT gives vertical center.
 */
package app.nami.ui;

import androidx.compose.ui.Alignment;

import org.jetbrains.annotations.NotNull;

/**
 * Mappers to translate UI model values into Compose UI values.
 */
public abstract class AlignmentMappers {
    /**
     * Returns a plain int for a TextAlign value, labelled by the inline notes. Every case except
     * LEFT and RIGHT yields the center code 3.
     */
    public static final int toTextAlign(AlignmentPosition alignmentPosition) {
        if (alignmentPosition == null) {
            return 3 /* TextAlign.Center */;
        }

        switch (alignmentPosition) {
            case LEFT:
                return 1 /* TextAlign.Left */;
            case RIGHT:
                return 2 /* TextAlign.Right */;
            case CENTER:
                return 3 /* TextAlign.Center */;
            case TOP:
            case BOTTOM:
            case UNSUPPORTED:
            default:
                return 3 /* TextAlign.Center */;
        }
    }

    @NotNull
    public static final Alignment toAlignment(AlignmentPosition alignmentPosition) {
        if (alignmentPosition == null) {
            return Alignment.Companion.getCenter();
        }

        switch (alignmentPosition) {
            // LEFT and RIGHT pin content to the top corner rather than the vertical middle.
            case LEFT:
                return  Alignment.Companion.getTopStart();
            case RIGHT:
                return  Alignment.Companion.getTopEnd();
            case CENTER:
            case UNSUPPORTED:
            default:
                return  Alignment.Companion.getCenter();
        }
    }


    @NotNull
    public static final Alignment.Vertical toVerticalAlignment(AlignmentPosition alignmentPosition) {
        if (alignmentPosition == null) {
            return Alignment.Companion.getCenterVertically();
        }

        // Only TOP and BOTTOM move this axis. LEFT and RIGHT reach default and center vertically.
        switch (alignmentPosition) {
            case BOTTOM:
                return  Alignment.Companion.getBottom();
            case TOP:
                return  Alignment.Companion.getTop();
            case CENTER:
            case UNSUPPORTED:
            default:
                return  Alignment.Companion.getCenterVertically();
        }
    }


    @NotNull
    public static final Alignment.Horizontal toHorizontalAlignment(AlignmentPosition alignmentPosition, boolean isRtl) {
            // When isRtl is true a LEFT position gets the start alignment; other positions
            // are mapped by the switch below.
            if (isRtl && alignmentPosition == AlignmentPosition.LEFT) {
                return Alignment.Companion.getStart();
            }

        if (alignmentPosition == null) {
            return  Alignment.Companion.getCenterHorizontally();
        }

        // Compose resolves Start and End by layout direction, so under right-to-left LEFT lands on
        // the right edge.
        switch (alignmentPosition) {
            case LEFT:
                return  Alignment.Companion.getStart();
            case RIGHT:
                return  Alignment.Companion.getEnd();
            case CENTER:
            case UNSUPPORTED:
            default:
                return  Alignment.Companion.getCenterHorizontally();
        }
    }
}
