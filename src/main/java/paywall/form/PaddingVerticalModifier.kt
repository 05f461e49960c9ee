/*
 * Adds one dp of padding to the top edge only; the bottom edge and the sides gain nothing.
 */
package paywall.form

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object PaddingVerticalModifier {
    @Composable
    fun applyModifier(base: Modifier): Modifier = base.padding(top = 1.dp)
}
