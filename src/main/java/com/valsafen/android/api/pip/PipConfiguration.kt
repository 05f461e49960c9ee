package com.valsafen.android.api.pip

/** Picture-in-picture settings of a player: [autoTransitionEnabled] moves the player into PiP on its own. */
class PipConfiguration(val autoTransitionEnabled: Boolean = false)
