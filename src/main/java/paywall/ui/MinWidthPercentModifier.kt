package paywall.ui

import androidx.compose.foundation.layout.j
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import text.TextUtils
import units.DpValues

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
        val percentage = TextUtils.setGravity(percent, 1).toFloat()
        // The parsed number is taken as a percentage of size; e.g. 10 with size 360 gives 36.
        val minWidthDp = DpValues(size * (percentage / 100.0f))
        return modifier.j(minWidthDp)
    }
}
