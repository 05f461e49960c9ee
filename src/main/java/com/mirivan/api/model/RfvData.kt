/*
 * Wraps the list of SingleRfv entries found under the JSON key "data".
 */
package com.mirivan.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class RfvData(@Json(name = "data") val data: List<SingleRfv>)
