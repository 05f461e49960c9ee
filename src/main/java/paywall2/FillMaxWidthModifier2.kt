package paywall2

import androidx.compose.foundation.layout.x_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object FillMaxWidthModifier2 {
    @Composable
    fun applyFillMaxWidth2(modifier: Modifier): Modifier {
        // Duplicates FillMaxWidthModifier exactly, so edits must be made in both.
        return x_2.e(modifier, 0.0f, 1, null)
    }
}
