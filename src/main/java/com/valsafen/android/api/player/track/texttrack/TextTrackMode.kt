package com.valsafen.android.api.player.track.texttrack

/** Whether a text track is shown. */
enum class TextTrackMode {
    DISABLED, HIDDEN, SHOWING;
    companion object {
        @JvmStatic
        fun from(value: String?): TextTrackMode = values().firstOrNull { it.name.equals(value, true) } ?: DISABLED
    }
}
