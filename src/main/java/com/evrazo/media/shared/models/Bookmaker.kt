/*
 * Serializable bookmaker display and offer data.
 */
package com.evrazo.media.shared.models

import kotlinx.serialization.Serializable

/**
 * ctaOfferIsEnabled defaults to true even without a ctaOffer.
 */
@Serializable
class Bookmaker(
    val offerText: String? = null,
    val logo: ThemeLogo,
    val name: String?,
    val link: String? = null,
    val ctaOfferIsEnabled: Boolean = true,
    val ctaOffer: CtaOffer? = null
)
