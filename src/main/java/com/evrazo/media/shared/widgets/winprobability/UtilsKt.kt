/*
 * Computes win-probability values from a fixture. getProbability returns the home and away
 * probabilities, matched by competitor id. getHeightFraction turns two probabilities into the
 * smaller one's size relative to the larger.
 */
package com.evrazo.media.shared.widgets.winprobability

import com.evrazo.media.shared.models.Fixture
import com.evrazo.media.shared.utils.findAwayTeam
import com.evrazo.media.shared.utils.findHomeTeam

/**
 * Divides the smaller probability by the larger and scales the result by fraction. For example, 70
 * and 30 give 0.9 * 30 / 70 ≈ 0.386, and equal values give 0.9.
 */
internal fun getHeightFraction(firstProbability: Int,
                               secondProbability: Int,
                               fraction : Float = 0.9f): Float {
    val firstTeamFraction: Int
    val secondTeamFraction: Int
    if (firstProbability > secondProbability) {
        firstTeamFraction = secondProbability
        secondTeamFraction = firstProbability

    } else {
        firstTeamFraction = firstProbability
        secondTeamFraction = secondProbability
    }
    return (fraction * firstTeamFraction / secondTeamFraction)
}

/**
 *  Return pair of integer probabilities(home/away) for probabilityWidget
 */
internal fun getProbability(fixture: Fixture) : Pair<Int,Int> {
    val (_, competitors) = fixture
    val homeCompetitor = competitors.findHomeTeam()
    val awayCompetitor = competitors.findAwayTeam()
    // Throws if probabilities is null, or if either team has no entry with its competitorId.
    val allProbabilities = fixture.probabilities!!
    val homeTeamProbability = allProbabilities.find{it.competitorId == homeCompetitor.competitorId}!!
    val awayTeamProbability = allProbabilities.find{it.competitorId == awayCompetitor.competitorId}!!
    return Pair(homeTeamProbability.probability, awayTeamProbability.probability)
}
