/*
 * Appends 1 dp of bottom padding to the modifier a caller passes in and returns the extended
 * chain.
 */
package paywall2

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object BottomPaddingModifier {
    @Composable
    fun applyBottomPadding(modifier: Modifier): Modifier {
        return modifier.padding(bottom = 1.dp)
    }
}
