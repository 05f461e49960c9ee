package com.evrazo.media.shared.utils

import com.evrazo.media.shared.models.Bookmaker
import com.evrazo.media.shared.models.Logo

/**
 * Returns the appropriate logo based on the theme
 */
fun getBookmakerThemedLogo(bookmaker: Bookmaker, isLight: Boolean): Logo {
    // Any non-light theme gets the dark logo.
    val logo = bookmaker.logo
    return if (isLight) logo.light else logo.dark
}
