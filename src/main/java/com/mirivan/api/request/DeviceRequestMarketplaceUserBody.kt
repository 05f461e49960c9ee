package com.mirivan.api.request

import moshi.Json
import moshi.JsonClass

/**
 * An empty JSON object yields a null marketplaceUserId.
 */
@JsonClass(generateAdapter = true)
internal data class DeviceRequestMarketplaceUserBody(@Json(name = "marketplace_user_id")
                                                     val marketplaceUserId: String? = null)
