/*
 * Appends fillMaxHeight to the given modifier and returns it, so the child fills the available
 * height of its parent.
 */
package paywall.ui

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object HorizontalChildFillHeightModifier {

    @Composable
    fun applyModifier(modifier: Modifier): Modifier {

        val newModifier: Modifier = modifier.fillMaxHeight()

        return newModifier
    }
}
