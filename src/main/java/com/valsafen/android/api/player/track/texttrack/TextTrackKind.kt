package com.valsafen.android.api.player.track.texttrack

/** What a text track holds, with the name the track reports as its kind. */
enum class TextTrackKind(val type: String) {
    SUBTITLES("subtitles"), CAPTIONS("captions"), DESCRIPTIONS("descriptions"), CHAPTERS("chapters"), METADATA("metadata")
}
