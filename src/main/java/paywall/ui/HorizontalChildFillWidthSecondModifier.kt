/*
 * Returns the given modifier with fillMaxWidth added at the end, taking the full width its parent
 * allows.
 */
package paywall.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object HorizontalChildFillWidthSecondModifier {

    @Composable
    fun applyModifier(modifier: Modifier): Modifier {

        val newModifier: Modifier = modifier.fillMaxWidth()

        return newModifier
    }
}
