package com.valsafen.android.internal.renderer

import androidx.media3.common.Format
import androidx.media3.exoplayer.metadata.MetadataDecoderFactory
import androidx.media3.extractor.metadata.MetadataDecoder
import com.valsafen.android.internal.captions.TimecodeDecoder

/**
 * The timecode mime type maps to TimecodeDecoder and everything else to MetadataDecoderFactory.DEFAULT, and
 * supportsFormat must accept exactly what createDecoder can build.
 */
class TimecodeDecoderFactory : MetadataDecoderFactory {

  private val defaultFactory: MetadataDecoderFactory = MetadataDecoderFactory.DEFAULT

  override fun createDecoder(format: Format): MetadataDecoder {
    return when (format.sampleMimeType) {
      "application/timecode" -> TimecodeDecoder()
      else -> defaultFactory.createDecoder(format)
    }
  }

  override fun supportsFormat(format: Format): Boolean {
    return when (format.sampleMimeType) {
      "application/timecode" -> true
      else -> defaultFactory.supportsFormat(format)
    }
  }
}
