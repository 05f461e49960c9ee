package com.valsafen.android.api.player

/** The view the video is drawn on. */
enum class RenderingTarget {
    SURFACE_VIEW, TEXTURE_VIEW, SURFACE_CONTROL, CUSTOM
}
