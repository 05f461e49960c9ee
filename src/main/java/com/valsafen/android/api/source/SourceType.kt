package com.valsafen.android.api.source

/** The kind of a source, with the MIME type its media items carry (HESP's is this project's own key for its media source). */
enum class SourceType(val mimeType: String) {
    HLS("application/x-mpegURL"),
    HLSX("application/x-mpegURL"),
    DASH("application/dash+xml"),
    MP4("video/mp4"),
    MP3("audio/mpeg"),
    AAC("audio/aac"),
    WAV("audio/wav"),
    MKV("video/x-matroska"),
    HESP("application/x-hesp+json"),
    THEOLIVE("application/x-theolive"),
    MILLICAST("application/x-millicast"),
}
