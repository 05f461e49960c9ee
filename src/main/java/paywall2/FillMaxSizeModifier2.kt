/*
 * Applies fillMaxSize with its default fraction, so the element fills both maximum constraints.
 */
package paywall2

import androidx.compose.foundation.layout.fillMaxSize

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object FillMaxSizeModifier2 {
    @Composable
    fun applyFillMaxSize2(modifier: Modifier): Modifier {
        return modifier.fillMaxSize()
    }
}
