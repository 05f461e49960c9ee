package paywall.ui

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.mirivan.api.model.component.BasePaywallComponent
import paywall.component.conditional

/**
 * Dispatches to the appropriate width modifier based on the width value type.
 */
class WidthSelectorModifier(
    private val value: Any?,
    private val allowFit: Boolean,
    private val secondValue: Any?,
    private val parentWidth: Float,
    private val padding: Boolean,
    private val showPadding: Boolean,
    private val component: BasePaywallComponent
) {

    @Composable
    fun apply(modifier: Modifier): Modifier {
        var result = modifier

        // Null, or any type other than String or Double, returns the modifier unchanged.
        when (value) {
            is String -> {
                // First conditional: if isPercent, apply FixedWidthModifier
                modifier.conditional(isPercent(value)) {
                    FixedWidthModifier.apply(this)
                }
                // Second conditional: if "fitContent" && allowFit && secondValue is Double, apply FitContentModifier
                result = modifier.conditional(
                    value == FILL_CONTENT_WIDTH && allowFit && secondValue is Double
                ) {
                    // Fit-content applies only for the exact keyword, with allowFit set and
                    // secondValue a Double.
                    FitContentModifier(showPadding, padding, component).apply(this)
                }
            }
            is Double -> {
                // The padding flag is what toDp receives here; e.g. 0.25 times parentWidth
                // 400 gives 100.
                val dpValue = (value * parentWidth).toDp(padding)
                result = modifier.width(dpValue)
            }
        }

        return result
    }

    companion object {
        /**
         * Compared case-sensitively with the raw string value.
         */
        private const val FILL_CONTENT_WIDTH = "fitContent"
    }
}
