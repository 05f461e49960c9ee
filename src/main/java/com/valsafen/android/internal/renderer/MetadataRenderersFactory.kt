/*
 * Supplies the player's metadata and text renderers in place of DefaultRenderersFactory's
 * defaults. Metadata gets a ThumbnailRenderer followed by a DecoderRenderer over
 * TimecodeDecoderFactory, which receives outputMetadataEarly; text gets only a CueTextRenderer.
 */
package com.valsafen.android.internal.renderer

import android.content.Context
import android.os.Looper

import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.metadata.MetadataOutput
import androidx.media3.exoplayer.text.TextOutput

import java.util.ArrayList

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import com.valsafen.android.internal.thumbnail.decoder.ThumbnailDecoderFactory

class MetadataRenderersFactory(context: Context, private val outputMetadataEarly: Boolean = false): DefaultRenderersFactory(context) {

  override fun buildMetadataRenderers(
    context: Context,
    output: MetadataOutput,
    outputLooper: Looper,
    extensionRendererMode: Int,
    out: ArrayList<Renderer>
  ) {
    // Referenced as a singleton rather than constructed, so each renderer built here shares one
    // decoder factory instance.
    val thumbnailDecoderFactory = ThumbnailDecoderFactory

    // Non-VTT thumbnail tracks are then rendered up to 20 s (20,000,000 µs) past the playback
    // position.
    out.add(ThumbnailRenderer(output, outputLooper, thumbnailDecoderFactory, 20.toDuration(DurationUnit.SECONDS)))

    val timecodeDecoderFactory = TimecodeDecoderFactory()

    out.add(
      DecoderRenderer(
        output, outputLooper, timecodeDecoderFactory, outputMetadataEarly
      )
    )
  }

  override fun buildTextRenderers(
    context: Context,
    output: TextOutput,
    outputLooper: Looper,
    extensionRendererMode: Int,
    out: ArrayList<Renderer>
  ) {
    out.add(CueTextRenderer(output, outputLooper))
  }
}
