package paywall.ui

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * Applies a percentage of [size] through the first bound of [j].
 *
 * @param percent A percentage value followed by a one-character suffix.
 * @param size The reference dimension the percentage applies to.
 */
class MinWidthPercentModifier(
    private val percent: String,
    private val size: Float
) {

    @Composable
    fun apply(modifier: Modifier): Modifier {
        val percentage = percent.dropLast(1).toFloat()
        // The parsed number is taken as a percentage of size; e.g. 10 with size 360 gives 36.
        val minWidthDp = Dp(size * (percentage / 100.0f))
        return modifier.defaultMinSize(minWidthDp)
    }
}
