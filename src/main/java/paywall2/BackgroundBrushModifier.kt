/*
 * Wraps a Compose Brush so that it can be appended as the background of any modifier chain passed
 * in.
 */
package paywall2

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush

internal class BackgroundBrushModifier(
    private val brush: Brush
) {
    @Composable
    fun applyBrush(modifier: Modifier): Modifier {
        return modifier.background(brush)
    }
}
