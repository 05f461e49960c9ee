package paywall2

import S1.e_2
import androidx.compose.foundation.layout.s_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object ContentHorizontalPaddingModifier {
    @Composable
    fun applyContentHorizontalPadding(modifier: Modifier): Modifier {
        // Duplicates HorizontalPaddingModifier exactly, so edits must be made in both.
        return s_2.k(modifier, e_2.f(1), 0.0f, 2, null)
    }
}
