package com.valsafen.android.api.player

/** How much of the media the player has. */
enum class ReadyState {
    HAVE_NOTHING, HAVE_METADATA, HAVE_CURRENT_DATA, HAVE_FUTURE_DATA, HAVE_ENOUGH_DATA;
    companion object {
        @JvmStatic
        fun from(value: Int): ReadyState = values().getOrElse(value) { HAVE_NOTHING }
    }
}
