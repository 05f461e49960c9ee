package com.evrazo.media.fan_engagement_widgets.theme

/**
 * Odds button style, read through EvraZoTheme.oddsButtonType; CONTAINED by default.
 */
enum class OddsButtonType {
    CONTAINED,
    OUTLINE,
}
