/*
 * Composable modifier extension that fills the maximum available width, used by text sizing as its
 * grow fallback.
 */
package app.css

import androidx.compose.foundation.layout.width

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal val GrowTextHeightModifier: @Composable Modifier.() -> Modifier =
    {
        fillMaxWidth()
    }
