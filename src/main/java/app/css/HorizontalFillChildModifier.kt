/*
 * Composable modifier transform that stretches an element to the full height of its parent.
 */
package app.css

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal val HorizontalFillChildModifier: @Composable (Modifier) -> Modifier = {
    it.fillMaxHeight()
}
