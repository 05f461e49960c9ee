/*
 * Composable modifier transform with the same effect, stretching an element to its parent's full
 * height.
 */
package app.css

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal val HorizontalFillChildModifierAlt: @Composable (Modifier) -> Modifier = {
    it.fillMaxHeight()
}
