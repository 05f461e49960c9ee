package com.valsafen.android.api.fullscreen

/** Told when the player's view enters or leaves full screen. */
interface FullScreenChangeListener {
    fun onEnterFullScreen()
    fun onExitFullScreen()
}
