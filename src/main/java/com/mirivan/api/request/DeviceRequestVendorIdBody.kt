package com.mirivan.api.request

import moshi.Json
import moshi.JsonClass

/**
 * An empty JSON object yields a null vendorId.
 */
@JsonClass(generateAdapter = true)
internal data class DeviceRequestVendorIdBody(@Json(name = "vendor_id")
                                              val vendorId: String? = null)
