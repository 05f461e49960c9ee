package paywall2

import S1.e_2
import androidx.compose.foundation.layout.s_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Flag 7 marks every side except bottom as defaulted, so only bottom is 1dp.
 */
internal object BottomPaddingModifier2 {
    @Composable
    fun applyBottomPadding(modifier: Modifier): Modifier {
        // Bottom padding 1dp
        return s_2.m(modifier, 0.0f, 0.0f, 0.0f, e_2.f(1f), 7, null)
    }
}
