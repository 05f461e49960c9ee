package app.css

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.shadow.advancedShadow

/**
 * Adds a parsed CSS shadow; with no colour string or no parsed shadow, the modifier is returned
 * unchanged.
 */
internal class ShadowModifier(private val shadowColor: String?, private val radius: Float) {

    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        var newModifier = modifier

        shadowColor?.let {
            val shadow = CssParser.parseShadow(shadowColor)
            shadow?.let { s ->
                val offsetX = s.offsetX.dp
                val offsetY = s.offsetY.dp
                val blurRadius = s.blurRadius.dp
                val color = s.color
                val alpha = s.alpha

                // A null result from advancedShadow keeps the previous modifier.
                newModifier = modifier.advancedShadow(color, alpha, blurRadius, offsetX, offsetY, radius) ?: newModifier
            }
        }

        return newModifier
    }

}
