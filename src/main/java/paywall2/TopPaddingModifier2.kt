package paywall2

import S1.e_2
import androidx.compose.foundation.layout.s_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Flag 13 marks every side except top as defaulted, so only top is 1dp.
 */
internal object TopPaddingModifier2 {
    @Composable
    fun applyTopPadding(modifier: Modifier): Modifier {
        // Top padding 1dp
        return s_2.m(modifier, 0.0f, e_2.f(1f), 0.0f, 0.0f, 13, null)
    }
}
