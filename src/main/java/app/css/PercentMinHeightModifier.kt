/*
 * Converts a percent string into a default minimum height as a share of parentHeight, leaving
 * width without a default.
 */
package app.css

import androidx.compose.foundation.layout.width

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal class PercentMinHeightModifier(private val sizeValue: Any?, private val parentHeight: Float) {

    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        // Drops the first character: "%50" gives 0.5, so parentHeight 300 yields 150.dp; a
        // non-String value throws ClassCastException.
        val heightPercent = (sizeValue as String).substring(1).toFloat() / 100

        return modifier.defaultMinSize(
            Dp.Unspecified,
            (parentHeight * heightPercent).dp
        )
    }

}
