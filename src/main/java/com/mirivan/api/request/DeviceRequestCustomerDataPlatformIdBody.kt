/*
 * Holds one optional customer data platform id under the JSON key customer_data_platform_id, which
 * is null unless set.
 */
package com.mirivan.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class DeviceRequestCustomerDataPlatformIdBody(@Json(name = "customer_data_platform_id")
                                                            val customerDataPlatformId: String? = null)
