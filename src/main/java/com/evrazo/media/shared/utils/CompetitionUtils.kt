/*
 * Holds competition id constants and helpers that order a fixture's two competitors. Competitions
 * outside homeFirstCompetitions, such as MLS ("190"), list the away team first.
 */
package com.evrazo.media.shared.utils

import com.evrazo.media.shared.models.Competitor

// Premier League
const val EPL = "36"
// Champions League
const val UCL = "19"
// Bundesliga
const val DFL = "40"
// La Liga
const val LALIGA = "53"
// Europa League
const val UEL = "2072"
// MLS
const val MLS = "190"
// NHL
const val NHL = "610"

val homeFirstCompetitions = arrayOf(UCL, EPL, DFL, LALIGA, NHL, UEL)

fun List<Competitor>.findHomeTeam(): Competitor {
    // Needs at least two entries. If the first is not "HOME", the second is returned unchecked.
    return if (this[0].homeOrAway == "HOME") this[0] else this[1]
}

fun List<Competitor>.findAwayTeam(): Competitor {
    return if (this[0].homeOrAway == "AWAY") this[0] else this[1]
}

fun isAwayTeamFirst(competitionId: String): Boolean {
    return !homeFirstCompetitions.contains(competitionId)
}
