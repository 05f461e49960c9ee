package com.valsafen.android.api.source.ssai

/** Whether a server-side ad stream is live or on demand. */
enum class StreamType {
    LIVE, VOD
}
