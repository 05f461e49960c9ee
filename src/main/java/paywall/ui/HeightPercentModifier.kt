package paywall.ui

import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * Applies a percentage of [size] through the second bound of [s].
 *
 * @param percent A percentage value followed by a one-character suffix.
 * @param size The reference dimension the percentage applies to.
 */
class HeightPercentModifier(
    private val percent: String,
    private val size: Float
) {

    @Composable
    fun apply(modifier: Modifier): Modifier {
        val percentage = percent.dropLast(1).toFloat()
        // The parsed number is taken as a percentage of size; e.g. 25 with size 800 gives 200.
        val heightDp = Dp(size * (percentage / 100.0f))
        return modifier.sizeIn(Dp.Unspecified, heightDp)
    }
}
