/*
 * Adds fillMaxHeight to a given modifier so the element takes its parent's full height.
 */
package paywall.form

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object FillHeightModifier {
    @Composable
    fun applyModifier(base: Modifier): Modifier = base.fillMaxHeight()
}
