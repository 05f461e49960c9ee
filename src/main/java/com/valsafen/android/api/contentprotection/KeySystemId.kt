package com.valsafen.android.api.contentprotection

/** A DRM system. */
enum class KeySystemId {
    WIDEVINE, PLAYREADY, FAIRPLAY
}
