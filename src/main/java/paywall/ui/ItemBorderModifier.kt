/*
 * Builds an item border modifier from a captured fill value inside a traced composable lambda,
 * with width, density and fallback fixed at construction. Unlike the component border, it has no
 * corner shape or focus state. It draws a plain color or brush border, or returns the fallback.
 */
package paywall.ui

import androidx.compose.foundation.layout.width

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import borders.borderBrush
import borders.borderColor
import composegroups.GroupTracing
import geometry.Density
import graphics.Brush
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

/**
 * Item-level border lambda: draws a color or brush border of the given width and shape,
 * otherwise returns the fallback modifier.
 */
internal class ItemBorderModifier(
    private val value: Any,
    private val width: Float,
    private val density: Density,
    private val fallback: Modifier,
) : Lambda<Modifier>(3), Function3<Modifier, Composer, Int, Modifier> {

    override fun invoke(p1: Modifier, p2: Composer, p3: Int): Modifier {
        return applyItemBorder(p1, p2, p3)
    }

    fun applyItemBorder(modifier: Modifier, composer: Composer, i: Int): Modifier {
        // Opens this lambda's composer group; true when tracing is active.
        if (GroupTracing.startGroup(modifier, "\$this\$conditional", composer, 1316610394)) {
            traceEventStart(
                1316610394, i, -1,
                "com.mirivan.paywall.component.utils.itemBorder.<anonymous>.<anonymous> (UIUtils.kt:1220)",
            )
        }
        // Cases are matched in order, so LinearGradientBrush is caught before Brush and cast to
        // Brush. Any other value yields the fallback, which replaces the incoming modifier rather
        // than chaining onto it.
        val result = when (val value = value) {
            is Color -> with(modifier) { borderColor(width, value, density) }
            is LinearGradientBrush -> with(modifier) { borderBrush(width, value as Brush, density) }
            is Brush -> with(modifier) { borderBrush(width, value, density) }
            else -> this.fallback
        }
        // Closes the trace event opened above only when tracing is active.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.Y()
        return result
    }
}
