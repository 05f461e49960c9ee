/*
 * Converts a percent string into a minimum height as a share of parentHeight, applied through the
 * second positional sizeIn argument.
 */
package app.css

import androidx.compose.foundation.layout.width

import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal class PercentHeightModifier(private val sizeValue: Any?, private val parentHeight: Float) {

    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        // "%25" gives 0.25, so parentHeight 400 yields 100.dp; a non-numeric remainder throws
        // NumberFormatException.
        val heightPercent = (sizeValue as String).substring(1).toFloat() / 100

        return modifier.sizeIn(
            Dp.Unspecified,
            (parentHeight * heightPercent).dp
        )
    }

}
