package paywall2

import S1.e_2
import androidx.compose.foundation.layout.s_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object StartPaddingModifier {
    @Composable
    fun applyStartPadding(modifier: Modifier): Modifier {
        // 1dp padding
        return s_2.k(modifier, e_2.f(1f), 0.0f, 2, null)
    }
}
