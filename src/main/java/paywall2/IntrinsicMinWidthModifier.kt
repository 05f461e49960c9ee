package paywall2

import androidx.compose.foundation.layout.m_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import r0.u_2

/**
 * Stateless object; each call wraps only the modifier it is given.
 */
internal object IntrinsicMinWidthModifier {
    @Composable
    fun applyIntrinsicMinWidth(modifier: Modifier): Modifier {
        // Size to the minimum intrinsic measurement
        return m_2.b(modifier, u_2.Min)
    }
}
