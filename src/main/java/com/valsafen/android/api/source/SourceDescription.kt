/*
 * What to play: a list of typed sources plus optional ads, text tracks and poster, built directly
 * or through Builder.
 */
package com.valsafen.android.api.source

import com.valsafen.android.api.source.addescription.AdDescription

/** What a player plays: its streams, and the ads and text tracks that go with them. */
open class SourceDescription @JvmOverloads constructor(
    val sources: List<TypedSource>,
    val ads: List<AdDescription>? = null,
    val textTracks: List<TextTrackDescription>? = null,
    val poster: String? = null
) {
    /**
     * Prints only the sources; ads, text tracks and poster are left out of the string.
     */
    override fun toString(): String = "SourceDescription(sources=$sources)"

    /** Builds a [SourceDescription]. */
    class Builder(private val sources: List<TypedSource>) {
        constructor(vararg sources: TypedSource) : this(sources.toList())
        /**
         * A bare URL becomes one TypedSource through TypedSource.Builder(src).build(), which then
         * goes through the vararg constructor.
         */
        constructor(src: String) : this(TypedSource.Builder(src).build())
        private var ads: List<AdDescription>? = null
        private var textTracks: List<TextTrackDescription>? = null
        private var poster: String? = null
        /**
         * Each call replaces the earlier list, and a call with no arguments leaves an empty list,
         * not null.
         */
        fun ads(vararg ads: AdDescription) = apply { this.ads = ads.toList() }
        fun textTracks(vararg tracks: TextTrackDescription) = apply { this.textTracks = tracks.toList() }
        fun poster(poster: String?) = apply { this.poster = poster }
        fun build(): SourceDescription = SourceDescription(sources, ads, textTracks, poster)
    }
}
