package com.valsafen.android.api.source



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

/** Marks the pipeline that only the NativeScript engine runs. */
@Retention(AnnotationRetention.SOURCE)
annotation class PipelineAnnotation
