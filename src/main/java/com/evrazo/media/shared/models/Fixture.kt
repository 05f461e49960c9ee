/*
 * Holds one sporting fixture as a serializable value, grouping its competitors, markets and match
 * summaries with optional predictions, probabilities and records.
 */
package com.evrazo.media.shared.models

import kotlinx.serialization.Serializable

/**
 * Properties with defaults may be absent from decoded input, while matchSummaries has no default
 * and so must be present, even as null, under default serializer settings.
 */
@Serializable
data class Fixture(
    val competitionId: String,
    val competitors: List<Competitor>,
    val fixtureId: String,
    val matchSummaries: MatchSummaries?,
    val markets: Markets,
    val name: String,
    val predictedScore: PredictedScore? = null,
    val scheduledStartTime: String,
    val sportName: String? = null,
    val venueName: String? = null,
    val probabilities: List<Probability>? = null,
    val records: List<Record>? = null
)
