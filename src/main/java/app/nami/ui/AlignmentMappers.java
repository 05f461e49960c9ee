package app.nami.ui;

import androidx.compose.ui.Alignment;

import org.jetbrains.annotations.NotNull;

/**
 * Mappers to translate UI model values into Compose UI values.
 */
public abstract class AlignmentMappers {
    public static final int toTextAlign(AlignmentPosition alignmentPosition) {
        // Checked before the switch, which would throw on null, and gives the CENTER result.
        if (alignmentPosition == null) {
            return Q1.i_2.b.a();
        }

        switch (alignmentPosition) {
            case LEFT:
                return Q1.i_2.b.d();
            case RIGHT:
                return Q1.i_2.b.e();
            case CENTER:
                return Q1.i_2.b.a();
            // TOP and BOTTOM have no text-alignment meaning and fall back to the CENTER result.
            case TOP:
            case BOTTOM:
            case UNSUPPORTED:
            default:
                return Q1.i_2.b.a();
        }
    }

    @NotNull
    public static final Alignment toAlignment(AlignmentPosition alignmentPosition) {
        if (alignmentPosition == null) {
            return Alignment.a.e();
        }

        // TOP and BOTTOM reach the default here, giving the same result as CENTER.
        switch (alignmentPosition) {
            case LEFT:
                return  Alignment.a.o();
            case RIGHT:
                return  Alignment.a.n();
            case CENTER:
            case UNSUPPORTED:
            default:
                return  Alignment.a.e();
        }
    }


    @NotNull
    public static final Alignment.Vertical toVerticalAlignment(AlignmentPosition alignmentPosition) {
        if (alignmentPosition == null) {
            return Alignment.a.i();
        }

        // LEFT and RIGHT reach the default here, giving the same result as CENTER.
        switch (alignmentPosition) {
            case BOTTOM:
                return  Alignment.a.a();
            case TOP:
                return  Alignment.a.l();
            case CENTER:
            case UNSUPPORTED:
            default:
                return  Alignment.a.i();
        }
    }


    @NotNull
    public static final Alignment.Horizontal toHorizontalAlignment(AlignmentPosition alignmentPosition, boolean isRtl) {
            // When isRtl is true the position is ignored, and every input, null included, gets the
            // LEFT result.
            if (isRtl) {
                return Alignment.a.k();
            }

        if (alignmentPosition == null) {
            return  Alignment.a.g();
        }

        switch (alignmentPosition) {
            case LEFT:
                return  Alignment.a.k();
            case RIGHT:
                return  Alignment.a.j();
            case CENTER:
            case UNSUPPORTED:
            default:
                return  Alignment.a.g();
        }
    }
}
