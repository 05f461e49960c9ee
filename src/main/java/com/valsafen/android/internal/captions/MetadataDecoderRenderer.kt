package com.valsafen.android.internal.captions

import android.os.Looper
import androidx.media3.common.Format
import c3.a_2
import c3.b_2
import c3.c_2
import com.valsafen.android.internal.period.PeriodMetadataDecoder
import g3.D_2
import g3.c0_2
import P2.W_2

/**
 * Renders generic timed metadata by decoding it while enabled and invoking a [c_2].
 */
open class MetadataDecoderRenderer(
    output: b_2,
    looper: Looper?,
    private val decoderFactory: PeriodMetadataDecoder.Factory,
    outputMetadataEarly: Boolean
) : ForwardingRenderer(
    c_2(
        output,
        looper,
        decoderFactory,
        outputMetadataEarly
    )
) {
    /**
     * Wraps a plain factory in PeriodMetadataDecoder.Factory, so the renderer can always pass the
     * current media period to it.
     */
    constructor(
        output: b_2,
        looper: Looper?,
        decoderFactory: a_2,
        outputMetadataEarly: Boolean
    ) : this(output, looper, PeriodMetadataDecoder.Factory(decoderFactory), outputMetadataEarly)

    override fun enable(
        configuration: W_2,
        formats: Array<out Format>,
        stream: c0_2,
        positionUs: Long,
        joining: Boolean,
        mayRenderStartOfStream: Boolean,
        startPositionUs: Long,
        offsetUs: Long,
        mediaPeriodId: D_2.b_2
    ) {
        // The period id is set before delegating, so the factory already holds this period's id
        // when the wrapped renderer goes on to enable the stream.
        decoderFactory.setMediaPeriodId(mediaPeriodId)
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
        stream: c0_2,
        startPositionUs: Long,
        offsetUs: Long,
        mediaPeriodId: D_2.b_2
    ) {
        // A replaced stream may belong to another media period, so the id is updated here too,
        // again before delegating.
        decoderFactory.setMediaPeriodId(mediaPeriodId)
        super.replaceStream(formats, stream, startPositionUs, offsetUs, mediaPeriodId)
    }
}
