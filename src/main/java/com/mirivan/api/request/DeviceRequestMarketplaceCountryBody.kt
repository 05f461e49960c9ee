package com.mirivan.api.request

import moshi.Json
import moshi.JsonClass

/**
 * An empty JSON object yields a null marketplaceCountry.
 */
@JsonClass(generateAdapter = true)
internal data class DeviceRequestMarketplaceCountryBody(@Json(name = "marketplace_country")
                                                        val marketplaceCountry: String? = null)
