/*
 * Moshi-bound pair of image strings, phone and tablet, both optional.
 */
package com.mirivan.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BackgroundImage(
  val phone: String?,
  val tablet: String?,
)
