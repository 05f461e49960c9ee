package paywall.form

import S1.e_2
import androidx.compose.foundation.layout.s_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * Stateless singleton. The changed argument is never read.
 */
object TopPaddingModifier : Function3<Modifier, Composer, Int, Modifier> {
    override fun invoke(
        modifier: Modifier,
        composer: Composer,
        changed: Int
    ): Modifier {
        return applyTopPadding(modifier, composer, changed)
    }
    fun applyTopPadding(
        modifier: Modifier,
        composer: Composer,
        changed: Int
    ): Modifier {
        composer.startReplaceableGroup(-2040121471)
        // Mask 13 is 1 + 4 + 8, so the zeros in the first, third and fourth positions are ignored.
        val topPadding: Float = e_2.f(1)
        // Default mask 13: only the second padding value is passed
        val result: Modifier = s_2.m(modifier, 0.0f, topPadding, 0.0f, 0.0f, 13, null)
        composer.endReplaceableGroup()
        return result
    }
}
