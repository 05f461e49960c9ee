package app.css

import androidx.compose.ui.graphics.Color

/** A parsed CSS box shadow as parseShadow builds it (written from that caller). */
data class ShadowPadding(val color: Color, val offsetX: Int, val offsetY: Int, val blur: Int, val spread: Float)
