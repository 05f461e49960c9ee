/*
 * Appends the stored linear gradient as the background of the modifier passed in and returns the
 * extended chain.
 */
package paywall2

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import paywall.ui.LinearGradientBrush

internal class BackgroundGradientModifier(
    private val gradient: LinearGradientBrush
) {
    @Composable
    fun applyGradient(modifier: Modifier): Modifier {
        return modifier.background(gradient)
    }
}
