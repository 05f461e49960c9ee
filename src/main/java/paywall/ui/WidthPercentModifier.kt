package paywall.ui

import androidx.compose.foundation.layout.width

import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * Applies a percentage of [size] through the first bound of [s].
 *
 * @param percent A percentage value followed by a one-character suffix.
 * @param size The reference dimension the percentage applies to.
 */
class WidthPercentModifier(
    private val percent: String,
    private val size: Float
) {

    @Composable
    fun apply(modifier: Modifier): Modifier {
        val percentage = percent.dropLast(1).toFloat()
        // The parsed number is taken as a percentage of size; e.g. 50 with size 300 gives 150.
        val widthDp = Dp(size * (percentage / 100.0f))
        return modifier.sizeIn(widthDp)
    }
}
