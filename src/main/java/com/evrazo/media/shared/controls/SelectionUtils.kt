/*
 * Turns price strings into numbers and builds short handicap labels for selections.
 */
package com.evrazo.media.shared.controls

import kotlin.math.sign
import com.evrazo.media.shared.models.Selection
import java.util.Locale

internal fun getMeasurablePrice(price: String): Float {
    return if (price.contains('/'))
        getDecimalPrice(price)
    else
        price.toFloat()
}

/**
 * Divides the numerator by the denominator, so "5/2" gives 2.5.
 */
internal fun getDecimalPrice(fractionalPrice: String): Float = fractionalPrice
    .split('/')
    .let {
        val x = it[0].toFloat()
        val y = it[1].toFloat()
        x.div(y)
    }

/**
 * Outcome matching ignores case, so "over" with handicap 2.5 gives "O 2.5".
 */
internal fun getMarketLabel(selection: Selection): String? {
    val handicap = selection.handicap
    val outcome = selection.outcome?.uppercase(Locale.ROOT)

    return if (outcome == "OVER" || outcome == "UNDER")
        if (handicap != null)
            "${if (outcome == "OVER") 'O' else 'U'} $handicap"
        else null
    else if (handicap == null || handicap == 0.0)
        null
    else
        if (handicap.sign >= 0)
            "+$handicap"
        else
            "$handicap"
}
