/*
 * Stretches the modified element to the maximum width its constraints permit instead of wrapping
 * its content's width.
 */
package paywall2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object TextListFillWidthModifier {
    @Composable
    fun applyTextListFillWidth(modifier: Modifier): Modifier {
        // Fill  text list width
        return modifier.fillMaxWidth()
    }
}
