/*
 * Converts a percent string into a default minimum width as a share of parentWidth, leaving height
 * unconstrained by it.
 */
package app.css

import androidx.compose.foundation.layout.width

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class PercentMinWidthModifier(private val sizeValue: Any?, private val parentWidth: Float) {

    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        val widthPercent = (sizeValue as String).substring(1).toFloat() / 100 // remove % and divide by 100

        // For example, "%40" with parentWidth 500 gives 200.dp; a non-numeric remainder throws
        // NumberFormatException.
        return modifier.defaultMinSize(
            minWidth = (parentWidth * widthPercent).dp
        )
    }

}
