/*
 * Adds one dp of padding to the bottom edge only, leaving the other three sides unchanged.
 */
package paywall.form

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object PaddingBottomModifier {
    @Composable
    fun applyModifier(base: Modifier): Modifier = base.padding(bottom = 1.dp)
}
