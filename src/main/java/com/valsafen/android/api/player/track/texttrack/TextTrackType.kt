/*
 * Lists text track formats. from() matches names ignoring case, so "webvtt" gives WEBVTT, and null
 * or an unknown name gives NONE.
 */
package com.valsafen.android.api.player.track.texttrack

/** The format of a text track. */
enum class TextTrackType {
    NONE, WEBVTT, TTML, SRT, CEA608, ID3, EMSG, DATERANGE, TIMECODE;
    companion object {
        @JvmStatic
        fun from(value: String?): TextTrackType = values().firstOrNull { it.name.equals(value, true) } ?: NONE
    }
}
