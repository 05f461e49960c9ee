package com.mirivan.animation

import json.JsonName
import androidx.annotation.Keep

@Keep
enum class NamiAnimationDirection {
  /**
   * Payloads are matched by these JsonName strings, so keep them unchanged.
   */
  @JsonName(name = "leftToRight")
  LEFT_TO_RIGHT,

  @JsonName(name = "rightToLeft")
  RIGHT_TO_LEFT,

  @JsonName(name = "topToBottom")
  TOP_TO_BOTTOM,

  @JsonName(name = "bottomToTop")
  BOTTOM_TO_TOP,

  @JsonName(name = "zAxis")
  Z_AXIS
}
