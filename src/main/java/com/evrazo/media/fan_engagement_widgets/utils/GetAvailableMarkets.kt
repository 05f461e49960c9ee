/*
 * Builds the market choices for a fixture: each non-empty market list (spread, money line,
 * over/under, in that order) adds a key paired with its localized label.
 */
package com.evrazo.media.fan_engagement_widgets.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.evrazo.media.fan_engagement_widgets.R
import com.evrazo.media.shared.models.Markets

/**
 * Composable only because stringResource reads resources from the current composition.
 */
@Composable
internal fun getAvailableMarkets(markets: Markets?): List<Pair<String, String>> {
    val result = mutableListOf<Pair<String, String>>()
    if (markets != null) {
        if (markets.spread != null && markets.spread!!.isNotEmpty()) {
            result.add(Pair("spread", stringResource(R.string.few_market_type_spread)))
        }
        if (markets.moneyLine != null && markets.moneyLine!!.isNotEmpty()) {
            result.add(Pair("moneyLine", stringResource(R.string.few_market_type_moneyLine)))
        }
        if (markets.overUnder != null && markets.overUnder!!.isNotEmpty()) {
            result.add(Pair("overUnder", stringResource(R.string.few_market_type_overUnder)))
        }
    } else {
        // Null markets give one entry with empty key and label, whereas markets with every list
        // empty give an empty list.
        result.add(Pair("", ""))
    }
    return result
}
