/*
 * Serializable priced selection in which price alone cannot be null and only name has a default
 * value.
 */
package com.evrazo.media.shared.models

import kotlinx.serialization.Serializable

@Serializable
class Selection(
    val outcome: String?,
    val price: String,
    val handicap: Double?,
    val competitorId: String?,
    val link: String?,
    val name: String? = null
)
