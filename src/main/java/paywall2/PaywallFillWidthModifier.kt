/*
 * Appends fillMaxWidth with its default fraction of 1, so the element's width becomes the full
 * bounded maximum width.
 */
package paywall2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object PaywallFillWidthModifier {
    @Composable
    fun applyPaywallFillWidth(modifier: Modifier): Modifier {
        // Fill paywall width
        return modifier.fillMaxWidth()
    }
}
