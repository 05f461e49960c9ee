/*
 * Makes the passed modifier take the full maximum width its incoming constraints allow.
 */
package paywall2

import androidx.compose.foundation.layout.fillMaxWidth

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object FillMaxWidthModifier {
    @Composable
    fun applyFillMaxWidth(modifier: Modifier): Modifier {
        return modifier.fillMaxWidth()
    }
}
