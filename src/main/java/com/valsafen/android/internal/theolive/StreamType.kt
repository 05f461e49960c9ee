/*
 * Lists endpoint stream types; Gson reads the serialized names shown into each constant.
 */
package com.valsafen.android.internal.theolive

import com.google.gson.annotations.SerializedName

enum class StreamType {
  @SerializedName("theo.live")
  THEO_LIVE,

  @SerializedName("hls")
  HLS,
}
