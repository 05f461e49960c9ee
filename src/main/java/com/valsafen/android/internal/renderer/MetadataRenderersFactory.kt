package com.valsafen.android.internal.renderer

import android.content.Context
import android.os.Looper

import androidx.media3.exoplayer.M0_2

import b3.g_2

import java.util.ArrayList

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import com.valsafen.android.internal.thumbnail.decoder.ThumbnailDecoderFactory

class MetadataRenderersFactory(context: Context, private val outputMetadataEarly: Boolean = false): g_2(context) {

  override fun buildMetadataRenderers(
    context: Context,
    output: o3.b_2,
    outputLooper: Looper,
    extensionRendererMode: Int,
    out: ArrayList<M0_2>
  ) {
    val thumbnailDecoderFactory = ThumbnailDecoderFactory

    // Non-VTT thumbnails are rendered up to 20 seconds ahead of the playback position; VTT
    // thumbnails have no limit.
    out.add(ThumbnailRenderer(output, outputLooper, thumbnailDecoderFactory, 20.toDuration(DurationUnit.SECONDS)))

    val timecodeDecoderFactory = TimecodeDecoderFactory()

    // outputMetadataEarly defaults to false and only reaches the timecode renderer.
    out.add(
      DecoderRenderer(
        output, outputLooper, timecodeDecoderFactory, outputMetadataEarly
      )
    )
  }

  override fun buildTextRenderers(
    context: Context,
    output: u3.h_2,
    outputLooper: Looper,
    extensionRendererMode: Int,
    out: ArrayList<M0_2>
  ) {
    out.add(CueTextRenderer(output, outputLooper))
  }
}
