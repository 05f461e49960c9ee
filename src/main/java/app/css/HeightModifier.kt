/*
 * Adds a minimum height from a size value that is either a percent string or a Double fraction of
 * parentHeight; null or any other type returns the modifier unchanged. The percent path receives
 * percentSize as its base dimension.
 */
package app.css

import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import paywall.component.conditional

internal class HeightModifier(private val sizeValue: Any?, private val parentHeight: Float, private val isDensityScaled: Boolean, private val percentSize: Float) {

    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        var newModifier = modifier

        sizeValue?.let {
            if (sizeValue is String) {
                newModifier = modifier.conditional(isPercentage(sizeValue)) {
                    PercentHeightModifier(sizeValue, percentSize)(this)
                }
            }
            else if (sizeValue is Double) {
                // For example, 0.5 with parentHeight 800 gives 400.0 before toDp. The second
                // positional sizeIn argument is minHeight, so this sets a floor rather than a
                // fixed height.
                val height = (sizeValue * parentHeight).toDouble().toDp(isDensityScaled)
                newModifier = modifier.sizeIn(Dp.Unspecified, height)
            }
        }

        return newModifier
    }

}
