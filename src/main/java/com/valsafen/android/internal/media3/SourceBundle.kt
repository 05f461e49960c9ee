/*
 * Carries a TypedSource and its side-loaded text tracks through an Android Bundle as JSON strings,
 * so they can travel in a MediaItem's metadata extras. fromBundle reads the same two keys that
 * toBundle writes.
 */
package com.valsafen.android.internal.media3

import android.os.Bundle

import com.valsafen.android.api.source.TextTrackDescription
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.internal.util.gson.ValsaFenSerializer

import java.util.ArrayList

class SourceBundle internal constructor(val typedSource: TypedSource, val textTracks: List<TextTrackDescription>) {

    internal companion object {
        /**
         * Throws IllegalStateException when either key is missing; an empty track list is allowed.
         */
        fun fromBundle(bundle: Bundle): SourceBundle {
            val typedSource= ValsaFenSerializer.fromJson(checkNotNull(bundle.getString("typedSource")), TypedSource::class.java)
            val textTracks = checkNotNull(bundle.getStringArrayList("textTracks")).map {
                ValsaFenSerializer.fromJson<TextTrackDescription>(it, TextTrackDescription::class.java)
            }
            return SourceBundle(typedSource, textTracks)
        }
    }

    /**
     * Each text track is serialized as its own JSON string in a string list.
     */
    fun toBundle(): Bundle {
        return Bundle().also {
            it.putString("typedSource", ValsaFenSerializer.toJson(typedSource))
            it.putStringArrayList("textTracks", ArrayList(textTracks.map { textTrack -> ValsaFenSerializer.toJson(textTrack) }))
        }
    }

}
