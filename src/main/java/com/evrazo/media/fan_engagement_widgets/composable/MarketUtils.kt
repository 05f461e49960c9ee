/*
 * Returns the localized name for the three known market type keys; any other key gives null and
 * reads no string resource.
 */
package com.evrazo.media.fan_engagement_widgets.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.evrazo.media.fan_engagement_widgets.R

@Composable
fun getMarketTypeName(marketType: String): String? {
    // Keys must match exactly, including case.
    return when (marketType) {
        "moneyLine" -> R.string.few_market_type_moneyLine
        "spread" -> R.string.few_market_type_spread
        "overUnder" -> R.string.few_market_type_overUnder
        else -> null
    }?.let { stringResource(it) }
}
