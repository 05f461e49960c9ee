/*
 * Buckets a display density factor into "x1", "x2" or "x3"; for example 1.5 gives "x2" and 2.75
 * gives "x3".
 */
package com.evrazo.media.fan_engagement_widgets.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity

@Composable
fun getScreenDensity(density: Float = LocalDensity.current.density): String {
    return when {
        density <= 1.0f -> "x1"
        density <= 2.0f -> "x2"
        else -> "x3"
    }
}
