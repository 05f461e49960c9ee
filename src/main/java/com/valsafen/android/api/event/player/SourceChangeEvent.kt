/*
 * Sent under the name "sourcechange"; both the source and its playback pipeline may be null.
 */
package com.valsafen.android.api.event.player

/** Dispatched by a player: sourcechange. */
interface SourceChangeEvent : PlayerEvent {
    val source: com.valsafen.android.api.source.SourceDescription?
    val playbackPipeline: com.valsafen.android.api.source.PlaybackPipeline?
}
