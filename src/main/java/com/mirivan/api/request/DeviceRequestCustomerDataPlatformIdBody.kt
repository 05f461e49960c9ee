package com.mirivan.api.request

import moshi.Json
import moshi.JsonClass

/**
 * An empty JSON object yields a null customerDataPlatformId.
 */
@JsonClass(generateAdapter = true)
internal data class DeviceRequestCustomerDataPlatformIdBody(@Json(name = "customer_data_platform_id")
                                                            val customerDataPlatformId: String? = null)
