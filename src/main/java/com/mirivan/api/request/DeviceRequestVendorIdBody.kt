/*
 * Holds one optional vendor id under the JSON key vendor_id, null unless given.
 */
package com.mirivan.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class DeviceRequestVendorIdBody(@Json(name = "vendor_id")
                                              val vendorId: String? = null)
