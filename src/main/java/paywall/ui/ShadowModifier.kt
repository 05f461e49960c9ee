/*
 * Parses a CSS shadow string and hands its color, blur, offsets and alpha, plus a scale, to
 * ShadowModifiers.applyShadow.
 */
package paywall.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import effects.ShadowModifiers
import units.DpValues

/**
 * Applies a shadow modifier based on the shadow string.
 */
class ShadowModifier(
    private val shadow: String?,
    private val scale: Float
) {

    @Composable
    fun apply(modifier: Modifier): Modifier {
        var result = modifier

        shadow?.let { shadowCss ->
            val shadowResult = CssGradientParser.parseShadow(shadowCss)

            if (shadowResult != null) {
                // Watch the argument order: blur, then offsetY before offsetX, with each wrapped
                // as DpValues.
                result = ShadowModifiers.applyShadow(
                    modifier,
                    shadowResult.color,
                    scale,
                    DpValues(shadowResult.blur),
                    DpValues(shadowResult.offsetY),
                    DpValues(shadowResult.offsetX),
                    shadowResult.alpha
                )
            }
        }

        return result
    }
}
