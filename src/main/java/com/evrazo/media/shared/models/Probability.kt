/*
 * Serializable integer probability paired with a competitor id that may be null.
 */
package com.evrazo.media.shared.models

import kotlinx.serialization.Serializable

@Serializable
class Probability(
    val probability: Int,
    val competitorId: String?
)
