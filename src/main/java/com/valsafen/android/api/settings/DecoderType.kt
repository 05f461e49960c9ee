package com.valsafen.android.api.settings

/** The kind of decoder asked for. */
enum class DecoderType {
    VIDEO,
    AUDIO,
}
