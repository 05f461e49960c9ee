/*
 * Parses a CSS shadow string and adds room around a component on the sides its shadow is offset
 * toward. The room is twice each offset.
 */
package paywall.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp

import androidx.compose.foundation.layout.d
import androidx.compose.foundation.layout.h
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import units.DpValues

/**
 * Applies padding around a component to accommodate a drop shadow offset.
 */
class DropShadowPaddingModifier(private val shadow: String?) {

    @Composable
    fun apply(modifier: Modifier): Modifier {
        var result = modifier

        // A null shadow, or one that parseShadow cannot read, returns the modifier unchanged.
        shadow?.let { shadowCss ->
            val shBoxParams = CssGradientParser.parseShadow(shadowCss)

            if (shBoxParams != null) {
                val offsetX = shBoxParams.offsetX
                val offsetY = shBoxParams.offsetY
                // For example, offsetX -3 gives doubledX -6, so dp3 is 6 and dp4 is 0.
                val doubledX = offsetX * 2
                val doubledY = offsetY * 2
                // A negative offset pads the start/top side, a positive one the end/bottom side
                val dp3 = if (doubledX < 0f) DpValues(-doubledX) else DpValues(0f)
                // At zero offset, both sides stay 0.
                val dp4 = if (doubledX <= 0f) DpValues(0f) else DpValues(doubledX)
                val dp5 = if (doubledY < 0f) DpValues(-doubledY) else DpValues(0f)
                val dp6 = if (doubledY <= 0f) DpValues(0f) else DpValues(doubledY)
                // The order is negative-X, negative-Y, positive-X, then positive-Y amounts.
                val labeledBoxParams = d(dp3, dp5, dp4, dp6)
                result = result.h(labeledBoxParams)
            }
        }

        return result
    }
}
