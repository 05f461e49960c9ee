/*
 * Adds one dp of horizontal padding, so both the start and the end edges gain space.
 */
package paywall.form

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object PaddingStartModifierB {
    @Composable
    fun applyModifier(base: Modifier): Modifier = base.padding(horizontal = 1.dp)
}
