package com.evrazo.media.fan_engagement_widgets.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily

/**
 * Each accessor throws if read outside EvraZoTheme, because the backing locals have no
 * default.
 */
object EvraZoTheme {
    val colors: EvraZoColors
        @Composable
        get() = LocalEvraZoColors.current

    val fontFamily: FontFamily
        @Composable
        get() = LocalFontFamily.current

    val oddsButtonType: OddsButtonType
        @Composable
        get() = LocalOddsButtonType.current
}
