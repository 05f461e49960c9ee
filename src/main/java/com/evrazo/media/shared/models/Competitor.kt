/*
 * Serializable record of one competitor's identity, names and brand.
 */
package com.evrazo.media.shared.models

import kotlinx.serialization.Serializable

/**
 * When decoding, the fields with defaults may be missing and the others are required.
 */
@Serializable
data class Competitor(
    val homeOrAway: String? = "",
    val competitorId: String,
    val officialName: String,
    val firstName: String? = null,
    val secondName: String? = null,
    val shortName: String,
    val abbreviation: String,
    val brand: Brand,
    val displayName: List<String>? = null
)
