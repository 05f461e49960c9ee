/*
 * Adds a transparent background to the given modifier, the same result as the fallback branch of
 * ProgressViewModifier.
 */
package com.mirivan.paywall.component

import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object ProgressViewFallbackModifier {
    @Composable
    fun apply(modifier: Modifier): Modifier {
        return modifier.background(Color.Transparent)
    }
}
