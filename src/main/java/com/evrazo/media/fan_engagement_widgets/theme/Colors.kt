/*
 * Defines the two ready-made palettes for EvraZoTheme, each built with every EvraZoColors field
 * set.
 */
package com.evrazo.media.fan_engagement_widgets.theme

import androidx.compose.ui.graphics.Color

/**
 * Light palette and the default for EvraZoTheme; values are ARGB hex.
 */
val evraZoColorsLight = EvraZoColors(
    success = Color(0xFF7DB82F),
    primary = Color(0xFF1B48E0),
    primaryText = Color(0xFF333333),
    secondaryText = Color(0xFF757575),
    paragraphText = Color(0xFF555555),
    divider = Color(0xFFEEEEEE),
    background = Color(0xFFFFFFFF),
    surface = Color(0xFFFFFFFF),
    error = Color(0xFFFF0000),
    carouselDotInactive = Color(0xFFCCCCCC),
    isLight = true
)


/**
 * Dark palette; secondaryText has alpha 0xB7, so it is a translucent form of primaryText's
 * 0xFAFAFA, and error reuses the light palette's value.
 */
val evraZoColorsDark = EvraZoColors(
    success = Color(0xFF3CB300),
    primary = Color(0xFF44C0FF),
    primaryText = Color(0xFFFAFAFA),
    secondaryText = Color(0xB7FAFAFA),
    paragraphText = Color(0xFFE0E0E0),
    divider = Color(0xFF555555),
    background = Color(0xFF1A1A1A),
    surface = Color(0xFF1A1A1A),
    error = Color(0xFFFF0000),
    carouselDotInactive = Color(0xFF555555),
    isLight = false
)
