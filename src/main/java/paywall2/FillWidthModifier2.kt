/*
 * Appends fillMaxWidth to the given modifier, so the element takes all the width its parent
 * allows.
 */
package paywall2

import androidx.compose.foundation.layout.fillMaxWidth

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object FillWidthModifier2 {
    @Composable
    fun fillWidth(modifier: Modifier): Modifier = modifier.fillMaxWidth()
}
