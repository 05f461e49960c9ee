package paywall2

import androidx.compose.foundation.layout.m_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import r0.u_2

/**
 * Stateless object; each call wraps only the modifier it is given.
 */
internal object IntrinsicMaxWidthModifier {
    @Composable
    fun applyIntrinsicMaxWidth(modifier: Modifier): Modifier {
        // Size to the maximum intrinsic measurement
        return m_2.a(modifier, u_2.Max)
    }
}
