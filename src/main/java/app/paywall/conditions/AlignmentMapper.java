/*
 * Static helpers that turn a paywall AlignmentPosition into Compose alignment values: horizontal,
 * top-anchored two-dimensional, vertical, and an integer text-alignment index. Each method tests
 * only LEFT/RIGHT or TOP/BOTTOM with reference equality and sends every other position,
 * UNSUPPORTED and null included, to the centred result.
 */
package app.paywall.conditions;

import androidx.compose.ui.Alignment;

public abstract class AlignmentMapper {
    public static final Alignment.Horizontal toHorizontalAlignment(AlignmentPosition position, boolean isLayoutRTL) {
        // In RTL layouts only LEFT is matched here; other positions fall through.
        if (isLayoutRTL && position == AlignmentPosition.LEFT) {
            return Alignment.Companion.getStart();
        }
        // Compose Start and End follow layout direction, so LEFT maps to Start whether or not the
        // layout is RTL.
        if (position == AlignmentPosition.LEFT) {
            return Alignment.Companion.getStart();
        }
        if (position == AlignmentPosition.RIGHT) {
            return Alignment.Companion.getEnd();
        }
        return Alignment.Companion.getCenterHorizontally();
    }

    public static final Alignment toAlignment(AlignmentPosition position) {
        if (position == AlignmentPosition.LEFT) {
            // LEFT and RIGHT are anchored to the top edge, while any other position is centred on
            // both axes.
            return Alignment.Companion.getTopStart();
        }
        if (position == AlignmentPosition.RIGHT) {
            return Alignment.Companion.getTopEnd();
        }
        return Alignment.Companion.getCenter();
    }

    public static final int toAlignmentIndex(AlignmentPosition position) {
        if (position == AlignmentPosition.LEFT) {
            // The ints follow the TextAlign names in the inline notes; any position other than
            // LEFT or RIGHT, TOP and BOTTOM included, yields 3.
            return 1 /* TextAlign.Left */;
        }
        if (position == AlignmentPosition.RIGHT) {
            return 2 /* TextAlign.Right */;
        }
        return 3 /* TextAlign.Center */;
    }

    public static final Alignment.Vertical toVerticalAlignment(AlignmentPosition position) {
        // LEFT, CENTER and RIGHT all reach the vertical centre here.
        if (position == AlignmentPosition.TOP) {
            return Alignment.Companion.getTop();
        }
        if (position == AlignmentPosition.BOTTOM) {
            return Alignment.Companion.getBottom();
        }
        return Alignment.Companion.getCenterVertically();
    }
}
