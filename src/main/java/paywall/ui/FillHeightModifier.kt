/*
 * Appends fillMaxHeight to the caller's modifier and returns the extended chain, filling the
 * available parent height.
 */
package paywall.ui

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object FillHeightModifier {

    @Composable
    fun applyModifier(modifier: Modifier): Modifier {

        val newModifier: Modifier = modifier.fillMaxHeight()

        return newModifier
    }
}
