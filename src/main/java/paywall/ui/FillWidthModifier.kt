/*
 * Appends fillMaxWidth to the incoming modifier chain and returns the result, so the element spans
 * its parent's full available width.
 */
package paywall.ui

import androidx.compose.foundation.layout.width

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object FillWidthModifier {

    @Composable
    fun applyModifier(modifier: Modifier): Modifier {

        val newModifier: Modifier = modifier.fillMaxWidth()

        return newModifier
    }
}
