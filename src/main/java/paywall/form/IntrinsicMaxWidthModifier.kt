package paywall.form

import androidx.compose.foundation.layout.m_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import r0.u_2

/**
 * Stateless singleton. It differs from IntrinsicMinWidthModifier in both the u_2 value and the m_2
 * function called.
 */
object IntrinsicMaxWidthModifier : Function3<Modifier, Composer, Int, Modifier> {
    override fun invoke(
        modifier: Modifier,
        composer: Composer,
        changed: Int
    ): Modifier {
        return applyIntrinsicMaxWidth(modifier, composer, changed)
    }
    fun applyIntrinsicMaxWidth(
        modifier: Modifier,
        composer: Composer,
        changed: Int
    ): Modifier {
        // Keep the start and end calls paired on every return path.
        composer.startReplaceableGroup(1870972252)
        val intrinsicHeight: u_2 = u_2.Max
        val heightIn: Modifier = m_2.a(modifier, intrinsicHeight)
        composer.endReplaceableGroup()
        return heightIn
    }
}
