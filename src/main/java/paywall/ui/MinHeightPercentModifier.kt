package paywall.ui

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * Applies a percentage of [size] through the second bound of [j].
 *
 * @param percent A percentage value followed by a one-character suffix.
 * @param size The reference dimension the percentage applies to.
 */
class MinHeightPercentModifier(
    private val percent: String,
    private val size: Float
) {

    @Composable
    fun apply(modifier: Modifier): Modifier {
        val percentage = percent.dropLast(1).toFloat()
        // The parsed number is taken as a percentage of size; e.g. 20 with size 500 gives 100.
        val minHeightDp = Dp(size * (percentage / 100.0f))
        return modifier.defaultMinSize(Dp.Unspecified, minHeightDp)
    }
}
