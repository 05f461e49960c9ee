package paywall2

import androidx.compose.foundation.layout.m_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import r0.u_2

object MinIntrinsicWidthModifier {
    @Composable
    fun applyMinIntrinsicWidth(modifier: Modifier): Modifier {
        // Always passes u_2.Min; the incoming modifier is kept as the first argument.
        return m_2.b(modifier, u_2.Min)
    }
}
