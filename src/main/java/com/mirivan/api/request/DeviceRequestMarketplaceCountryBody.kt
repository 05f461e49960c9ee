/*
 * Holds one optional marketplace country under the JSON key marketplace_country, which is null
 * unless set.
 */
package com.mirivan.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class DeviceRequestMarketplaceCountryBody(@Json(name = "marketplace_country")
                                                        val marketplaceCountry: String? = null)
