package paywall2

import S1.e_2
import androidx.compose.foundation.layout.s_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object HorizontalPaddingModifier {
    @Composable
    fun applyHorizontalPadding(modifier: Modifier): Modifier {
        // Same arguments as the Content and Column horizontal variants; keep aligned.
        return s_2.k(modifier, e_2.f(1), 0.0f, 2, null)
    }
}
