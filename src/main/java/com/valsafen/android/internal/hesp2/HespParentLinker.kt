package com.valsafen.android.internal.hesp2

import com.valsafen.android.internal.hesp.Track

/** Links a decoded presentation's tracks to it and their qualities to them (written from ManifestParser, its caller). */
internal object HespParentLinker {
    fun link(tracks: List<Track>, presentation: HespPresentation) {
        tracks.forEach { track ->
            track.parent = presentation
            track.qualities.forEach { it.parent = track }
        }
    }
}
