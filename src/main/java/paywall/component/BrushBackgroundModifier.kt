/*
 * Applies the stored value as a Brush background; the cast throws when that value is null or not a
 * Brush.
 */
package paywall.component

import androidx.compose.foundation.background
import androidx.compose.ui.graphics.Brush

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class BrushBackgroundModifier(private val brush: Any?) {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        return modifier.background(brush as Brush)
    }
}
