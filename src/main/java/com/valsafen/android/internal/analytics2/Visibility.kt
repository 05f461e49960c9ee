package com.valsafen.android.internal.analytics2

import com.google.gson.annotations.SerializedName

/**
 * Each constant is tagged with its lowercase name through c_2.
 */
enum class Visibility {

  @SerializedName("visible")
  VISIBLE,

  @SerializedName("hidden")
  HIDDEN,

}
