/*
 * Holds a list of nullable Long values plus a version string that becomes "1.1.0" when JSON omits
 * it.
 */
package com.mirivan.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class Recency constructor(
  @Json(name = "last")
  public val last: List<Long?>,
  @Json(name = "version")
  public val version: String = "1.1.0"
)
