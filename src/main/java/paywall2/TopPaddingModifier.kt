/*
 * Appends 1 dp of top padding to the passed modifier and returns the extended chain.
 */
package paywall2

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object TopPaddingModifier {
    @Composable
    fun applyTopPadding(modifier: Modifier): Modifier {
        return modifier.padding(top = 1.dp)
    }
}
