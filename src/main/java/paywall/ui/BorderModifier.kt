/*
 * Builds a border modifier for a paywall component inside a composable lambda. It picks the
 * drawing call from the fill's runtime type and the focus flag. The fill and the width sit in
 * shared refs and are read only when the lambda runs, so values written to them after construction
 * are the ones used. Each run opens a traced composer group, picks the border, and ends the trace
 * before returning.
 */
package paywall.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import borders.borderBrush
import borders.borderColor
import com.mirivan.api.model.component.BasePaywallComponent
import composegroups.GroupTracing
import corners.cornerShape
import geometry.Density
import graphics.Brush
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Component border lambda: uses the component's borders (or focused borders when focused)
 * with a corner shape, else a plain border of the given shape.
 */
internal class BorderModifier(
    private val fillRef: Ref.ObjectRef<Any>,
    private val component: BasePaywallComponent,
    private val focused: Boolean,
    private val widthRef: Ref.FloatRef,
    private val radius: Float,
    private val density: Density,
    private val fallback: Modifier,
) : Lambda<Modifier>(3), Function3<Modifier, Composer, Int, Modifier> {

    override fun invoke(p1: Modifier, p2: Composer, p3: Int): Modifier {
        return applyBorder(p1, p2, p3)
    }

    fun applyBorder(modifier: Modifier, composer: Composer, i: Int): Modifier {
        // Opens this lambda's composer group; true when tracing is active.
        if (GroupTracing.startGroup(modifier, "\$this\$conditional", composer, 1314103342)) {
            traceEventStart(
                1314103342, i, -1,
                "com.mirivan.paywall.component.utils.setBorder.<anonymous>.<anonymous>.<anonymous> (UIUtils.kt:917)",
            )
        }
        // The fill is read at call time, not at construction. A fill that is neither Color nor
        // Brush, null included, yields the fallback, which replaces the incoming modifier instead
        // of extending it.
        val fill = this.fillRef.element
        val result = if (fill is Color) {
            // Unfocused uses borders and focused uses focusedBorders. When the set for the current
            // state is null, a plain border is drawn even if the other set exists. For example,
            // focused=true with borders set and focusedBorders null gives borderColor at the
            // widthRef width.
            if (this.component.borders != null && !this.focused) {
                modifier.customBorder(this.component.borders!!, this.widthRef.element, fill, cornerShape(this.radius))
            } else if (this.component.focusedBorders != null && this.focused) {
                modifier.customBorder(this.component.focusedBorders!!, this.widthRef.element, fill, cornerShape(this.radius))
            } else {
                // Plain borders take the density and ignore radius, while the custom paths use
                // cornerShape(radius) instead.
                modifier.borderColor(this.widthRef.element, fill, this.density)
            }
        } else if (fill is LinearGradientBrush) {
            // This case is tested before the general Brush case and follows the same three paths
            // after a cast to Brush.
            if (this.component.borders != null && !this.focused) {
                modifier.customBorderShape(this.component.borders!!, this.widthRef.element, fill as Brush, cornerShape(this.radius))
            } else if (this.component.focusedBorders != null && this.focused) {
                modifier.customBorderShape(this.component.focusedBorders!!, this.widthRef.element, fill as Brush, cornerShape(this.radius))
            } else {
                modifier.borderBrush(this.widthRef.element, fill as Brush, this.density)
            }
        } else if (fill is Brush) {
            if (this.component.borders != null && !this.focused) {
                modifier.customBorderShape(this.component.borders!!, this.widthRef.element, fill, cornerShape(this.radius))
            } else if (this.focused && this.component.focusedBorders != null) {
                modifier.customBorderShape(this.component.focusedBorders!!, this.widthRef.element, fill, cornerShape(this.radius))
            } else {
                modifier.borderBrush(this.widthRef.element, fill, this.density)
            }
        } else {
            this.fallback
        }
        // Ends the trace event only while tracing runs, pairing with traceEventStart above.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.Y()
        return result
    }
}
