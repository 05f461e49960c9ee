package com.valsafen.android.api.player

/** How much a source loads before play. */
enum class PreloadType {
    NONE, METADATA, AUTO
}
