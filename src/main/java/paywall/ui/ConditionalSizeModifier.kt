/*
 * Turns a width value into a Compose width modifier. A Double is multiplied by scale and set as a
 * fixed width. A String is passed through isFill to decide whether fillMaxWidth is added. Any
 * other type returns the modifier unchanged.
 */
package paywall.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.css.isFill
import paywall.component.conditional

class ConditionalSizeModifier(
    val value: Any,
    private val scale: Float,
    private val useDp: Boolean,
) {

    @Composable
    fun applyModifier(modifier: Modifier): Modifier {
        var newModifier: Modifier = modifier

        if (value is Double) {
            // Example: 100.0 with scale 1.5 gives 150, which toDp then converts according to
            // useDp.
            newModifier = newModifier.width((value * scale).toDp(useDp))
        } else if (value is String) {
            newModifier = newModifier.conditional(isFill(value)) { fillMaxWidth() }
        }

        return newModifier
    }
}
