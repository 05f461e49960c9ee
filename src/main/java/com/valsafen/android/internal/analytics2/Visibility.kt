package com.valsafen.android.internal.analytics2

import u7.c_2

/**
 * Each constant is tagged with its lowercase name through c_2.
 */
enum class Visibility {

  @c_2("visible")
  VISIBLE,

  @c_2("hidden")
  HIDDEN,

}
