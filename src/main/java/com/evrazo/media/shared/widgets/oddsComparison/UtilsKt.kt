/*
 * Filters betting markets by whether their selections fit the current market key, and builds a
 * short matchup title from two competitors. getRenderMarkets picks the market list for a key and
 * passes it to sanitizeMarket. sanitizeMarket keeps only the markets whose selections pass
 * outcomeValidationBySelection. getTitle stands apart and joins the two competitors' display names
 * with an "@".
 */
package com.evrazo.media.shared.widgets.oddsComparison

import com.evrazo.media.shared.models.Competitor
import com.evrazo.media.shared.models.Market
import com.evrazo.media.shared.models.Markets
import com.evrazo.media.shared.models.Selection

/**
 * An unknown key yields an empty list, while a known key whose market list is null yields null.
 */
internal fun getRenderMarkets(markets: Markets, currentKey: String, competitors: List<Competitor>): List<Market>? = when(currentKey) {
    "overUnder" -> sanitizeMarket(competitors, currentKey, markets.overUnder)
    "spread" -> sanitizeMarket(competitors, currentKey, markets.spread)
    "moneyLine" -> sanitizeMarket(competitors, currentKey, markets.moneyLine)
    else -> emptyList()
}

/**
 * For overUnder, this returns true only when the selections hold both an "Over" and an "Under"
 * outcome, so [Over] alone fails at Under. For any other key, it returns true when competitors is
 * empty, and otherwise when some selection matches the first competitor.
 */
fun outcomeValidationBySelection(competitors: List<Competitor>, currentKey: String, selections: List<Selection>): Boolean {
    // Market could contain either "Over" and the "Under" or Team name (Carolina and Jacksonville)
    if (currentKey == "overUnder") {
        val outcomeVariants = listOf("Over", "Under")
        for (outcome in outcomeVariants) {
            if (selections.isEmpty())
                return false

            var selectionFiltered = false
            for (n in selections) {
                if (n.outcome == outcome) {
                    selectionFiltered = true
                    break
                }
            }
            if (!selectionFiltered) return false
        }
        return true
    }

    // With no competitor to match against, the market is accepted whatever its selections are.
    if (competitors.isEmpty()) return true
    val competitor = competitors.first()

    if (selections.isEmpty())
        return false

    for (i in selections) {
        // Team market could be filtered either by team Id or team NAME (W/o the "id").
        if (i.competitorId == competitor.competitorId || i.name == competitor.officialName) {
            return true
        }
    }
    return false
}

fun sanitizeMarket(competitors: List<Competitor>,
                   currentKey: String,
                   currentMarkets: List<Market>?): List<Market>? {
    return currentMarkets?.let {
        it.filter { outcomeValidationBySelection(competitors, currentKey, it.selections) }
    }
}

/**
 * Takes element 0 of each displayName, or empty text when it is null, and joins them as home @
 * away. isAwayTeamFirst swaps the sides, so home H and away A give "A @ H".
 */
fun getTitle(homeCompetitor: Competitor, awayCompetitor: Competitor, isAwayTeamFirst: Boolean = false): String {
    val mainLeft = homeCompetitor.displayName?.get(0) ?: ""
    val mainRight = awayCompetitor.displayName?.get(0) ?: ""
    return if (isAwayTeamFirst) "$mainRight @ $mainLeft" else "$mainLeft @ $mainRight"
}
