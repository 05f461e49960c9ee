package com.valsafen.android.core.jsenv

import android.app.Application

/** Platform facts for the player's script environment (which only the legacy pipeline runs). */
internal class PlatformHelper(private val application: Application)
