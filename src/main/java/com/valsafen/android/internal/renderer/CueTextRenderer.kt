package com.valsafen.android.internal.renderer

import android.os.Looper

import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.exoplayer.RendererCapabilities
import androidx.media3.exoplayer.text.TextOutput
import androidx.media3.exoplayer.text.TextRenderer

/**
 * Only format support differs from the wrapped TextRenderer; every other call is passed through
 * unchanged.
 */
class CueTextRenderer(output: TextOutput, outputLooper: Looper) :
  RendererWrapper(TextRenderer(output, outputLooper))
{

  // Media3 cue samples are declined, so the cue metadata renderer (the factory's ThumbnailRenderer) takes them
  // and hands their cue entries to the text track of their format; this renderer's cues reach only CEA-608 tracks.
  override fun supportsFormat(format: Format): Int {
    return when (format.sampleMimeType) {
      "application/x-media3-cues" -> {
        RendererCapabilities.create(C.FORMAT_UNSUPPORTED_SUBTYPE)
      }

      else -> {
        // Other formats get the wrapped renderer's own answer.
        super.supportsFormat(format)
      }
    }
  }
}
