/*
 * Adds fillMaxWidth after whatever the caller's modifier already holds, letting the text element
 * take all available width.
 */
package paywall.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object FillWidthTextModifier {

    @Composable
    fun applyModifier(modifier: Modifier): Modifier {

        val newModifier: Modifier = modifier.fillMaxWidth()

        return newModifier
    }
}
