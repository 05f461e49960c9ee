/*
 * Holds a competitor's season win and loss counts, overall and split by home and away, for
 * kotlinx.serialization.
 */
package com.evrazo.media.shared.models

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding tolerates input that leaves any of them out.
 */
@Serializable
data class Record(
    val awayWins: Int? = null,
    val awayLosses: Int? = null,
    val homeWins: Int? = null,
    val homeLosses: Int? = null,
    val wins: Int? = null,
    val losses: Int? = null,
    val competitorId: String? = null,
    val season: Int? = null,
    val seasonId: String? = null,
    val seasonType: String? = null
)
