package com.valsafen.android.api.source.ssai

/** Whether a server-side ad stream is live or on demand. */
enum class StreamType(val type: String) {
    LIVE("live"), VOD("vod");

    companion object {
        /** The type of this name, or null. */
        @JvmStatic
        fun from(type: String?): StreamType? = values().firstOrNull { it.type.equals(type, true) }
    }
}
