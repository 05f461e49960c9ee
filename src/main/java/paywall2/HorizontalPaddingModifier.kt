/*
 * Appends 1 dp of padding on the start and end of the passed modifier and returns the extended
 * chain.
 */
package paywall2

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object HorizontalPaddingModifier {
    @Composable
    fun applyHorizontalPadding(modifier: Modifier): Modifier {
        return modifier.padding(horizontal = 1.dp)
    }
}
