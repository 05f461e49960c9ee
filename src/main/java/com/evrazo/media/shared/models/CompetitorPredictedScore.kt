/*
 * Serializable pair of a predicted integer score and the competitor ID it applies to.
 */
package com.evrazo.media.shared.models

import kotlinx.serialization.Serializable

@Serializable
class CompetitorPredictedScore(
    val prediction: Int,
    val competitorId: String
)
