/*
 * Applies fillMaxHeight with its default fraction to the passed modifier, filling all available
 * height.
 */
package paywall2

import androidx.compose.foundation.layout.fillMaxHeight

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object FillMaxHeightModifier2 {
    @Composable
    fun applyFillMaxHeight2(modifier: Modifier): Modifier {
        return modifier.fillMaxHeight()
    }
}
