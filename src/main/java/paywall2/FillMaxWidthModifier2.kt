/*
 * Applies fillMaxWidth with its default fraction, so width fills the maximum constraint and height
 * is unaffected.
 */
package paywall2

import androidx.compose.foundation.layout.fillMaxWidth

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object FillMaxWidthModifier2 {
    @Composable
    fun applyFillMaxWidth2(modifier: Modifier): Modifier {
        return modifier.fillMaxWidth()
    }
}
