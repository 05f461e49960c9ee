package paywall.form

import S1.e_2
import androidx.compose.foundation.layout.s_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * Stateless singleton. The changed argument is never read.
 */
object BottomPaddingModifier : Function3<Modifier, Composer, Int, Modifier> {
    override fun invoke(
        modifier: Modifier,
        composer: Composer,
        changed: Int
    ): Modifier {
        return applyBottomPadding(modifier, composer, changed)
    }
    fun applyBottomPadding(
        modifier: Modifier,
        composer: Composer,
        changed: Int
    ): Modifier {
        composer.startReplaceableGroup(645744085)
        // Mask 7 is 1 + 2 + 4, so the three leading zeros are ignored and only bottomPadding
        // applies.
        val bottomPadding: Float = e_2.f(1)
        // Default mask 7: only the fourth padding value is passed
        val result: Modifier = s_2.m(modifier, 0.0f, 0.0f, 0.0f, bottomPadding, 7, null)
        composer.endReplaceableGroup()
        return result
    }
}
