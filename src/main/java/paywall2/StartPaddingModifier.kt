/*
 * Adds start padding, which falls on the left in LTR layouts and on the right in RTL layouts.
 */
package paywall2

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object StartPaddingModifier {
    @Composable
    fun applyStartPadding(modifier: Modifier): Modifier {
        // 1dp padding
        return modifier.padding(start = 1.dp)
    }
}
