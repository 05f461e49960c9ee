/*
 * Stateless singleton that extends any given modifier so its content fills the maximum available
 * width.
 */
package paywall.component

import androidx.compose.foundation.layout.fillMaxWidth

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object FillWidthModifier {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        return modifier.fillMaxWidth()
    }
}
