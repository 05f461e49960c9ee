/*
 * Adds a minimum width from either a percent string or a Double fraction of parentWidth; null or
 * any other type returns the modifier as given. The percent path receives percentSize, not
 * parentWidth, as its base.
 */
package app.css

import androidx.compose.foundation.layout.width

import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import paywall.component.conditional

internal class WidthModifier(private val sizeValue: Any?, private val parentWidth: Float, private val isDensityScaled: Boolean, private val percentSize: Float) {

    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        var newModifier = modifier

        sizeValue?.let {
            if (sizeValue is String) {
                newModifier = modifier.conditional(isPercentage(sizeValue)) {
                    PercentWidthModifier(sizeValue, percentSize)(this)
                }
            }
            else if (sizeValue is Double) {
                // For example, 0.3 with parentWidth 1000 gives 300.0 before toDp; the first
                // positional sizeIn argument is minWidth.
                val width = (sizeValue * parentWidth).toDouble().toDp(isDensityScaled)
                newModifier = modifier.sizeIn(width)
            }
        }

        return newModifier
    }

}
