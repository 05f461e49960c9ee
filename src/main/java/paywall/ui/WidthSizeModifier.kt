package paywall.ui

import androidx.compose.ui.unit.dp

import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import paywall.component.conditional

/**
 * Applies the first bound of [s] based on the value type.
 *
 * @param value The value, either a String (percentage or keyword) or a Double.
 * @param parentWidth The multiplier for Double values.
 * @param isFixed Flag passed on to [doubleToDp].
 * @param maxWidth The reference dimension for percentage values.
 */
class WidthSizeModifier(
    private val value: Any?,
    private val parentWidth: Float,
    private val isFixed: Boolean,
    private val maxWidth: Float
) {

    @Composable
    fun apply(modifier: Modifier): Modifier {
        var result = modifier

        // Null or any other type returns the modifier unchanged. Strings apply only when isPercent
        // accepts them; other strings add nothing.
        when (value) {
            is String -> {
                result = modifier.conditional(isPercent(value)) {
                    WidthPercentModifier(value, maxWidth).apply(this)
                }
            }
            is Double -> {
                // Doubles scale parentWidth; e.g. 0.5 times 400 gives 200 before doubleToDp
                // converts it.
                val dpValue = (value * parentWidth).toDp(isFixed)
                result = modifier.sizeIn(dpValue)
            }
        }

        return result
    }
}
