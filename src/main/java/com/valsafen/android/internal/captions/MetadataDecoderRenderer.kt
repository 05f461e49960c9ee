/*
 * Wraps a Media3 MetadataRenderer whose decoders come from a PeriodMetadataDecoder.Factory, and
 * keeps that factory informed of the media period being rendered. Both enable and replaceStream
 * store the incoming period id on the factory before they forward the call. Decoders made for a
 * new stream can then be tied to the matching period.
 */
package com.valsafen.android.internal.captions

import android.os.Looper
import androidx.media3.common.Format
import androidx.media3.exoplayer.RendererConfiguration
import androidx.media3.exoplayer.metadata.MetadataDecoderFactory
import androidx.media3.exoplayer.metadata.MetadataOutput
import androidx.media3.exoplayer.metadata.MetadataRenderer
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.SampleStream
import com.valsafen.android.internal.period.PeriodMetadataDecoder
import com.valsafen.android.internal.renderer.RendererWrapper

/**
 * Renders generic timed metadata by decoding it while enabled and invoking a [MetadataOutput].
 */
open class MetadataDecoderRenderer(
    output: MetadataOutput,
    looper: Looper?,
    private val decoderFactory: PeriodMetadataDecoder.Factory,
    outputMetadataEarly: Boolean
) : RendererWrapper(
    MetadataRenderer(
        output,
        looper,
        decoderFactory,
        outputMetadataEarly
    )
) {
    /**
     * Adapts a plain MetadataDecoderFactory by wrapping it in a PeriodMetadataDecoder.Factory, so
     * the period id still reaches the decoders.
     */
    constructor(
        output: MetadataOutput,
        looper: Looper?,
        decoderFactory: MetadataDecoderFactory,
        outputMetadataEarly: Boolean
    ) : this(output, looper, PeriodMetadataDecoder.Factory(decoderFactory), outputMetadataEarly)

    override fun enable(
        configuration: RendererConfiguration,
        formats: Array<out Format>,
        stream: SampleStream,
        positionUs: Long,
        joining: Boolean,
        mayRenderStartOfStream: Boolean,
        startPositionUs: Long,
        offsetUs: Long,
        mediaPeriodId: MediaSource.MediaPeriodId
    ) {
        // The id is set before forwarding so that it is already in place for any decoder the
        // wrapped renderer creates while handling enable.
        decoderFactory.mediaPeriodId = mediaPeriodId
        super.enable(
            configuration,
            formats,
            stream,
            positionUs,
            joining,
            mayRenderStartOfStream,
            startPositionUs,
            offsetUs,
            mediaPeriodId
        )
    }

    override fun replaceStream(
        formats: Array<out Format>,
        stream: SampleStream,
        startPositionUs: Long,
        offsetUs: Long,
        mediaPeriodId: MediaSource.MediaPeriodId
    ) {
        // The factory holds only one period id, so each stream replacement overwrites it. The last
        // enable or replaceStream call wins.
        decoderFactory.mediaPeriodId = mediaPeriodId
        super.replaceStream(formats, stream, startPositionUs, offsetUs, mediaPeriodId)
    }
}
