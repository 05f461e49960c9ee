/*
 * Appends fillMaxHeight to the given modifier, so the element takes all the height its parent
 * allows.
 */
package paywall2

import androidx.compose.foundation.layout.fillMaxHeight

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object FillHeightModifier {
    @Composable
    fun fillHeight(modifier: Modifier): Modifier = modifier.fillMaxHeight()
}
