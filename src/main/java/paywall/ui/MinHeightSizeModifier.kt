package paywall.ui

import androidx.compose.ui.unit.dp

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import paywall.component.conditional

/**
 * Applies the second bound of [j] based on the value type.
 *
 * @param value The value, either a String (percentage or keyword) or a Double.
 * @param parentHeight The multiplier for Double values.
 * @param isFixed Flag passed on to [doubleToDp].
 * @param maxHeight The reference dimension for percentage values.
 */
class MinHeightSizeModifier(
    private val value: Any?,
    private val parentHeight: Float,
    private val isFixed: Boolean,
    private val maxHeight: Float
) {

    @Composable
    fun apply(modifier: Modifier): Modifier {
        var result = modifier

        // Null or any other type returns the modifier unchanged. Strings apply only when isPercent
        // accepts them; other strings add nothing at all.
        when (value) {
            is String -> {
                result = modifier.conditional(isPercent(value)) {
                    MinHeightPercentModifier(value, maxHeight).apply(this)
                }
            }
            is Double -> {
                // Doubles scale parentHeight; e.g. 0.2 times 500 gives 100 before doubleToDp
                // converts it.
                val dpValue = (value * parentHeight).toDp(isFixed)
                result = modifier.defaultMinSize(Dp.Unspecified, dpValue)
            }
        }

        return result
    }
}
