package paywall2

import androidx.compose.foundation.layout.x_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Flag 1 leaves the fraction at its default; 0.0f is never used.
 */
internal object TextListFillWidthModifier {
    @Composable
    fun applyTextListFillWidth(modifier: Modifier): Modifier {
        // Fill  text list width
        return x_2.g(modifier, 0.0f, 1, null)
    }
}
