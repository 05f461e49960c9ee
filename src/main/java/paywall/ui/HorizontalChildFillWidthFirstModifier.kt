/*
 * Appends fillMaxWidth to the passed modifier and returns the extended chain; the caller's earlier
 * modifiers keep their place before it.
 */
package paywall.ui

import androidx.compose.foundation.layout.width

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object HorizontalChildFillWidthFirstModifier {

    @Composable
    fun applyModifier(modifier: Modifier): Modifier {

        val newModifier: Modifier = modifier.fillMaxWidth()

        return newModifier
    }
}
