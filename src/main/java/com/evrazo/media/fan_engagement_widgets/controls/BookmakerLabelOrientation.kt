package com.evrazo.media.fan_engagement_widgets.controls

/**
 * Layout of a BookmakerLabel: text and logo in a row, text above logo, or logo above text.
 */
enum class BookmakerLabelOrientation {
    ROW,
    COLUMN,
    INVERTCOLUMN
}
