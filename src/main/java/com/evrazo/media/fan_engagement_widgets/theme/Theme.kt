/*
 * Holds the styling a widget renders with; every field has a default, so Theme() alone gives light
 * colours, contained odds buttons and the default slide width.
 */
package com.evrazo.media.fan_engagement_widgets.theme

import androidx.compose.ui.text.font.FontFamily

import com.evrazo.media.fan_engagement_widgets.widgets.DEFAULT_SLIDE_WIDTH_FACTOR

data class Theme(
    val oddsButtonType: OddsButtonType = OddsButtonType.CONTAINED,
    val colors: EvraZoColors = evraZoColorsLight,
    val fontFamily: FontFamily = evraZoFontFamily,
    val slideSpacing: Int = 4,
    val slideWidthFactor: Float = DEFAULT_SLIDE_WIDTH_FACTOR
)
