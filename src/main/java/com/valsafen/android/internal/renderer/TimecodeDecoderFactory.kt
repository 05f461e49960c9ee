package com.valsafen.android.internal.renderer

import androidx.media3.common.x_2

/**
 * The timecode mime type maps to TimecodeDecoder and everything else to o3.a_2.a, and
 * supportsFormat must accept exactly what createDecoder can build.
 */
class TimecodeDecoderFactory : o3.a_2 {

  private val defaultFactory: o3.a_2 = o3.a_2.a

  override fun createDecoder(format: x_2): I3.a_2 {
    return when (format.o) {
      "application/timecode" -> TimecodeDecoder()
      else -> defaultFactory.createDecoder(format)
    }
  }

  override fun supportsFormat(format: x_2): Boolean {
    return when (format.o) {
      "application/timecode" -> true
      else -> defaultFactory.supportsFormat(format)
    }
  }
}
