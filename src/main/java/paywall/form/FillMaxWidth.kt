package paywall.form

import androidx.compose.foundation.layout.x_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * Stateless singleton, identical to FillMaxWidthRepeat except for the group key. The changed
 * argument is never read.
 */
object FillMaxWidth : Function3<Modifier, Composer, Int, Modifier> {
    override fun invoke(
        modifier: Modifier,
        composer: Composer,
        changed: Int
    ): Modifier {
        return applyFillWidth(modifier, composer, changed)
    }
    fun applyFillWidth(
        modifier: Modifier,
        composer: Composer,
        changed: Int
    ): Modifier {
        // Keep the start and end calls paired on every return path.
        composer.startReplaceableGroup(-1016329388)
        // Default mask 1: the fraction keeps its default
        val result: Modifier = x_2.g(modifier, 0.0f, 1, null)
        composer.endReplaceableGroup()
        return result
    }
}
