/*
 * Appends bottom padding after the caller's modifiers, so any size already set there includes this
 * padding.
 */
package paywall2

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object BottomPaddingModifier2 {
    @Composable
    fun applyBottomPadding(modifier: Modifier): Modifier {
        // Bottom padding 1dp
        return modifier.padding(bottom = 1.dp)
    }
}
