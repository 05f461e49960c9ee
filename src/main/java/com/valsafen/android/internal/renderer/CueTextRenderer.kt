package com.valsafen.android.internal.renderer

import android.os.Looper

import androidx.media3.common.x_2
import androidx.media3.exoplayer.N0_2

/**
 * Only format support differs from the wrapped u3.i_2; every other call is passed through
 * unchanged.
 */
class CueTextRenderer(output: u3.h_2, outputLooper: Looper) :
  RendererWrapper(u3.i_2(output, outputLooper, CueOutputFactory))
{

  // Media3 cue samples are always reported as supported.
  override fun supportsFormat(format: x_2): Int {
    return when (format.o) {
      "application/x-media3-cues" -> {
        N0_2.p(1)
      }

      else -> {
        // Other formats get the wrapped renderer's own answer.
        super.supportsFormat(format)
      }
    }
  }
}
