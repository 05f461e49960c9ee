/*
 * Lists the directions an animation can move in, each mapped by Moshi's @Json to a camelCase JSON
 * name.
 */
package com.mirivan.animation

import com.squareup.moshi.Json
import androidx.annotation.Keep

@Keep
enum class NamiAnimationDirection {
  @Json(name = "leftToRight")
  LEFT_TO_RIGHT,

  @Json(name = "rightToLeft")
  RIGHT_TO_LEFT,

  @Json(name = "topToBottom")
  TOP_TO_BOTTOM,

  @Json(name = "bottomToTop")
  BOTTOM_TO_TOP,

  @Json(name = "zAxis")
  Z_AXIS
}
