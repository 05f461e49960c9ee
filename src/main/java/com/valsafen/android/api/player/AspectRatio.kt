package com.valsafen.android.api.player

/** How the video fills the view. */
enum class AspectRatio {
    FIT, FILL, ASPECT_FILL
}
