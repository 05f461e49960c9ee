/*
 * Composable modifier transform that makes an element fill its parent's full width, used for a
 * lone column child.
 */
package app.css

import androidx.compose.foundation.layout.width

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal val VerticalFillChildModifier: @Composable (Modifier) -> Modifier = {
    it.fillMaxWidth()
}
