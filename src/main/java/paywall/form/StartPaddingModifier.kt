package paywall.form

import S1.e_2
import androidx.compose.foundation.layout.s_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * Stateless singleton. The changed argument is never read, so every call builds a new modifier.
 */
object StartPaddingModifier : Function3<Modifier, Composer, Int, Modifier> {
    override fun invoke(
        modifier: Modifier,
        composer: Composer,
        changed: Int
    ): Modifier {
        return applyStartPadding(modifier, composer, changed)
    }
    fun applyStartPadding(
        modifier: Modifier,
        composer: Composer,
        changed: Int
    ): Modifier {
        // Keep the start and end calls paired on every return path, including any early return
        // added later.
        composer.startReplaceableGroup(-1815536376)
        val padding: Float = e_2.f(1)
        // Default mask 2: the second padding value keeps its default
        val result: Modifier = s_2.k(modifier, padding, 0.0f, 2, null)
        composer.endReplaceableGroup()
        return result
    }
}
