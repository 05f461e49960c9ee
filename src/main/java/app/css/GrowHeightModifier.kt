/*
 * Composable modifier extension that fills the element to its maximum available height.
 */
package app.css

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal val GrowHeightModifier: @Composable Modifier.() -> Modifier =
    {
        fillMaxHeight()
    }
