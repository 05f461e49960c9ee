/*
 * Serializable prediction of total points and per-competitor scores; both fields are required when
 * decoding.
 */
package com.evrazo.media.shared.models

import kotlinx.serialization.Serializable

@Serializable
class PredictedScore(
    val totalPoints: Double,
    val predictedScore: List<CompetitorPredictedScore>
)
