package com.valsafen.android.api.source

/** The kind of a source. */
enum class SourceType {
    HLS, HLSX, DASH, MP4, MP3, AAC, WAV, MKV, HESP, THEOLIVE, MILLICAST
}
