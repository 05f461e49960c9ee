/*
 * Appends a solid color background to the modifier passed in and returns the extended chain.
 */
package paywall2

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class BackgroundColorModifier(
    private val color: Any
) {
    @Composable
    fun applyColor(modifier: Modifier): Modifier {
        // The stored value must be a Compose Color at run time, because it is held as Any and cast
        // here.
        return modifier.background(
            color as androidx.compose.ui.graphics.Color
        )
    }
}
