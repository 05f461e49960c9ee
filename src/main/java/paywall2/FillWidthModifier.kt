/*
 * Stateless helper that makes a modifier fill the maximum available width; LazyItemContent uses it
 * outside the fill-parent layout.
 */
package paywall2

import androidx.compose.foundation.layout.width

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object FillWidthModifier {
    @Composable
    fun applyFillWidth(modifier: Modifier): Modifier {
        return modifier.fillMaxWidth()
    }
}
