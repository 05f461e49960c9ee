/*
 * Reads two things a predicted-score display needs from a fixture. The first is the selections of
 * the first spread or money-line market, with a label for which one was used. The second is the
 * home and away predicted scores, matched by competitor id. Both functions use !!, so missing data
 * throws instead of returning null.
 */
package com.evrazo.media.shared.widgets.predictedscore

import com.evrazo.media.shared.models.Fixture
import com.evrazo.media.shared.models.Markets
import com.evrazo.media.shared.models.Selection
import com.evrazo.media.shared.utils.findAwayTeam
import com.evrazo.media.shared.utils.findHomeTeam

internal fun getPredictedScoreSelectionsAndType(markets: Markets): Pair<List<Selection>, String> {
    val spread = markets.spread?.firstOrNull()?.selections
    val moneyLine = markets.moneyLine?.get(0)?.selections

    // spread selections are preferred over money line ones
    val selections = spread ?: moneyLine

    // The label follows which list was chosen, so "moneyLine" is reported whenever the first
    // spread market gives no selections. If moneyLine is also null, the !! below throws.
    val predictedScoreType = if (spread != null) "spread" else "moneyLine"
    return Pair(selections!!, predictedScoreType)
}

/**
 *  Return Pair of integers
 *  with prediction score for home and away competitors
 */
internal fun getPredictions(fixture: Fixture) : Pair<Int, Int> {
    val (_, competitors) = fixture
    val homeCompetitor = competitors.findHomeTeam()
    val awayCompetitor = competitors.findAwayTeam()
    val allScores = fixture.predictedScore!!.predictedScore
    val homeCompetitorScore = allScores.find { it.competitorId == homeCompetitor.competitorId }!!
    val awayCompetitorScore = allScores.find { it.competitorId == awayCompetitor.competitorId }!!
    return Pair(homeCompetitorScore.prediction, awayCompetitorScore.prediction)//(home,away)
}
