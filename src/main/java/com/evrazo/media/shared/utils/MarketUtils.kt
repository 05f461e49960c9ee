/*
 * Finds the first selection for each side, mapping "Over" to home and "Under" to away, or returns
 * null if none matches.
 */
package com.evrazo.media.shared.utils

import com.evrazo.media.shared.models.Selection

fun List<Selection>.findHomeSelection(): Selection? {
    return find { market ->
        market.outcome == "Home" || market.outcome == "Over"
    }
}

fun List<Selection>.findAwaySelection(): Selection? {
    return find { market ->
        market.outcome == "Away" || market.outcome == "Under"
    }
}
