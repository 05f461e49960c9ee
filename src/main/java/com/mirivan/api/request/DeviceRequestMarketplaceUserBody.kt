/*
 * Holds one optional marketplace user id under the JSON key marketplace_user_id, which defaults to
 * null.
 */
package com.mirivan.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class DeviceRequestMarketplaceUserBody(@Json(name = "marketplace_user_id")
                                                     val marketplaceUserId: String? = null)
