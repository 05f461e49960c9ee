package com.valsafen.android.internal.analytics2

import com.google.gson.annotations.SerializedName

/**
 * Each constant is tagged with its lowercase name through @SerializedName.
 */
enum class Visibility {

  @SerializedName("visible")
  VISIBLE,

  @SerializedName("hidden")
  HIDDEN,

}
