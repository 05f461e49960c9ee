/*
 * Player event of type SOURCECHANGE, stamped with the current time unless a date is given. It
 * carries the new source description and an optional playback pipeline, and source returns the
 * stored description.
 */
package com.valsafen.android.internal.event

import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.event.player.SourceChangeEvent
import com.valsafen.android.api.source.PlaybackPipeline
import com.valsafen.android.api.source.SourceDescription
import java.util.Date

class SourceChangeEventImpl(
    date: Date = Date(),
    private val sourceDescription: SourceDescription?,
    override val playbackPipeline: PlaybackPipeline? = null
) : PlayerEvent<SourceChangeEvent>(PlayerEventTypes.SOURCECHANGE, date), SourceChangeEvent {
    override val source: SourceDescription?
        get() = sourceDescription
}
