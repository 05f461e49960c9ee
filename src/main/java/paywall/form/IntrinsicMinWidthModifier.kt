package paywall.form

import androidx.compose.foundation.layout.m_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import r0.u_2

/**
 * Stateless singleton. It differs from IntrinsicMaxWidthModifier in both the u_2 value and the m_2
 * function called.
 */
object IntrinsicMinWidthModifier : Function3<Modifier, Composer, Int, Modifier> {
    override fun invoke(
        modifier: Modifier,
        composer: Composer,
        changed: Int
    ): Modifier {
        return applyIntrinsicMinWidth(modifier, composer, changed)
    }
    fun applyIntrinsicMinWidth(
        modifier: Modifier,
        composer: Composer,
        changed: Int
    ): Modifier {
        // Keep the start and end calls paired on every return path.
        composer.startReplaceableGroup(690497147)
        val intrinsicHeight: u_2 = u_2.Min
        val heightIn: Modifier = m_2.b(modifier, intrinsicHeight)
        composer.endReplaceableGroup()
        return heightIn
    }
}
