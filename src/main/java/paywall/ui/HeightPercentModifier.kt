package paywall.ui

import androidx.compose.foundation.layout.s
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import text.TextUtils
import units.DpValues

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
        val percentage = TextUtils.setGravity(percent, 1).toFloat()
        // The parsed number is taken as a percentage of size; e.g. 25 with size 800 gives 200.
        val heightDp = DpValues(size * (percentage / 100.0f))
        return modifier.s(max = heightDp)
    }
}
