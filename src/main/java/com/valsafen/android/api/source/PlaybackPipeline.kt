package com.valsafen.android.api.source

import annotations.PipelineAnnotation

/**
 * Specify which media pipeline to use.
 */
enum class PlaybackPipeline {
    /**
     * The legacy playback pipeline.
     */
    @PipelineAnnotation
    LEGACY,

    /**
     * The Media3 playback pipeline.
     */
    MEDIA3;
}
