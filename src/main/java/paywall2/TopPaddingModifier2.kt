/*
 * Appends top padding inside the caller's chain, so backgrounds or borders already added also
 * cover it.
 */
package paywall2

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object TopPaddingModifier2 {
    @Composable
    fun applyTopPadding(modifier: Modifier): Modifier {
        // Top padding 1dp
        return modifier.padding(top = 1.dp)
    }
}
