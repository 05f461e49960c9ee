/*
 * Composable modifier extension that fills the maximum available width, used for components that
 * grow without a set width.
 */
package app.css

import androidx.compose.foundation.layout.width

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal val GrowWidthModifier: @Composable Modifier.() -> Modifier =
    {
        fillMaxWidth()
    }
