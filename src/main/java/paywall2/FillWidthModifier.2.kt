package paywall2

import androidx.compose.foundation.layout.x_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Stateless object; the result depends only on the modifier passed in.
 */
internal object FillWidthModifier {
    @Composable
    fun applyFillWidth(modifier: Modifier): Modifier {
        // Fill width with the default fraction
        return x_2.g(modifier, 0.0f, 1, null)
    }
}
