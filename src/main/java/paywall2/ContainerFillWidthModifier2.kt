/*
 * Appends fillMaxWidth, so the element takes the largest width its parent allows; an unbounded
 * width constraint leaves it unchanged.
 */
package paywall2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object ContainerFillWidthModifier2 {
    @Composable
    fun applyContainerFillWidth(modifier: Modifier): Modifier {
        // Fill container width
        return modifier.fillMaxWidth()
    }
}
