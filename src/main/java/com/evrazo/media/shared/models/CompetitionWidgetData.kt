/*
 * Serializable competition widget payload: string-keyed bookmakers plus fixtures; disclaimer and
 * footerLink may be omitted.
 */
package com.evrazo.media.shared.models

import kotlinx.serialization.Serializable

@Serializable
data class CompetitionWidgetData(
    val bookmakers: Map<String, Bookmaker>,
    val fixtures: List<Fixture>,
    val disclaimer: String? = null,
    val footerLink: String? = null
)
