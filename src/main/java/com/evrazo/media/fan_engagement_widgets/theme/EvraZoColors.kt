/*
 * Holds one theme palette, with each color and the isLight flag kept in Compose snapshot state. A
 * composable that reads a property is recomposed when that property's value changes. The setters
 * are private, so only code inside the class can replace a value; callers get the constructor
 * values.
 */
package com.evrazo.media.fan_engagement_widgets.theme

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

@Stable
class EvraZoColors(
        success: Color,
        primary: Color,
        primaryText: Color,
        secondaryText: Color,
        paragraphText: Color,
        divider: Color,
        background: Color,
        surface: Color,
        error: Color,
        carouselDotInactive: Color,
        isLight: Boolean
) {
    /**
     * Each property is delegated to its own mutableStateOf. Reads are therefore tracked one by
     * one, and a change to one color invalidates only the readers of that color.
     */
    var success: Color by mutableStateOf(success)
        private set

    var primary: Color by mutableStateOf(primary)
        private set

    var primaryText: Color by mutableStateOf(primaryText)
        private set

    var secondaryText: Color by mutableStateOf(secondaryText)
        private set

    var paragraphText: Color by mutableStateOf(paragraphText)
        private set

    var divider: Color by mutableStateOf(divider)
        private set

    var background: Color by mutableStateOf(background)
        private set

    var surface: Color by mutableStateOf(surface)
        private set

    var error: Color by mutableStateOf(error)
        private set

    var carouselDotInactive: Color by mutableStateOf(carouselDotInactive)
        private set

    var isLight: Boolean by mutableStateOf(isLight)
        private set

    /**
     * Reads each listed state value. Calling it during composition therefore subscribes the caller
     * to those values.
     */
    override fun toString(): String {
        return "Colors(" +
                "primary=$primary, " +
                "primaryText=$primaryText, " +
                "secondaryText=$secondaryText, " +
                "paragraphText=$paragraphText, " +
                "divider=$divider, " +
                "background=$background, " +
                "surface=$surface, " +
                "error=$error, " +
                "isLight=$isLight" +
                ")"
    }
}
