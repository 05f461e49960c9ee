/*
 * Makes the passed modifier fill the full maximum height its incoming constraints allow and
 * returns it.
 */
package paywall2

import androidx.compose.foundation.layout.fillMaxHeight

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object FillMaxHeightModifier {
    @Composable
    fun applyFillMaxHeight(modifier: Modifier): Modifier {
        return modifier.fillMaxHeight()
    }
}
