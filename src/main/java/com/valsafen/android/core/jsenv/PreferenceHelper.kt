package com.valsafen.android.core.jsenv

/** The client's preferences for the player's script environment (which only the legacy pipeline runs). */
internal class PreferenceHelper
