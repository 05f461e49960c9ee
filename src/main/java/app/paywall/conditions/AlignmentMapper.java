package app.paywall.conditions;

import androidx.compose.ui.Alignment;

/**
 * Each method tests only its own axis; other positions, null included, fall through to the last
 * return.
 */
public abstract class AlignmentMapper {
    public static final Alignment.b_2 toHorizontalAlignment(AlignmentPosition position, boolean isLayoutRTL) {
        // Checked before position, so in RTL layouts the position is ignored.
        if (isLayoutRTL) {
            return Alignment.a.k();
        }
        if (position == AlignmentPosition.LEFT) {
            return Alignment.a.k();
        }
        if (position == AlignmentPosition.RIGHT) {
            return Alignment.a.j();
        }
        return Alignment.a.g();
    }

    public static final Alignment toAlignment(AlignmentPosition position) {
        if (position == AlignmentPosition.LEFT) {
            return Alignment.a.o();
        }
        if (position == AlignmentPosition.RIGHT) {
            return Alignment.a.n();
        }
        return Alignment.a.e();
    }

    /**
     * Returns the int from LayoutAlignmentFactory; only LEFT and RIGHT differ from center.
     */
    public static final int toAlignmentIndex(AlignmentPosition position) {
        if (position == AlignmentPosition.LEFT) {
            return app.text.LayoutAlignment.LayoutAlignmentFactory.left();
        }
        if (position == AlignmentPosition.RIGHT) {
            return app.text.LayoutAlignment.LayoutAlignmentFactory.right();
        }
        return app.text.LayoutAlignment.LayoutAlignmentFactory.center();
    }

    /**
     * LEFT, RIGHT, CENTER, UNSUPPORTED and null all reach the final return.
     */
    public static final Alignment.Vertical toVerticalAlignment(AlignmentPosition position) {
        if (position == AlignmentPosition.TOP) {
            return Alignment.a.l();
        }
        if (position == AlignmentPosition.BOTTOM) {
            return Alignment.a.a();
        }
        return Alignment.a.i();
    }
}
