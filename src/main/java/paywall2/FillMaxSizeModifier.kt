package paywall2

import androidx.compose.foundation.layout.x_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object FillMaxSizeModifier {
    @Composable
    fun applyFillMaxSize(modifier: Modifier): Modifier {
        // Identical call to FillMaxSizeModifier2; changing one alone makes them diverge.
        return x_2.g(modifier, 0.0f, 1, null)
    }
}
