/*
 * Builds a new SourceDescription from the given sources and carries over only the original's ads,
 * text tracks and poster.
 */
package com.valsafen.android.internal.mediasource

import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.TypedSource

/** Copies of a source description with other streams. */
object SourceDescriptionCopier {
    @JvmStatic
    fun createCopyWithOtherSources(description: SourceDescription, sources: List<TypedSource>): SourceDescription =
        SourceDescription(sources, description.ads, description.textTracks, description.poster)
}
