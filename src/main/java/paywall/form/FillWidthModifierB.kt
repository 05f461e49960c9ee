/*
 * Adds fillMaxWidth to the given modifier, so the element takes the full width its parent allows.
 */
package paywall.form

import androidx.compose.foundation.layout.width

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object FillWidthModifierB {
    @Composable
    fun applyModifier(base: Modifier): Modifier = base.fillMaxWidth()
}
