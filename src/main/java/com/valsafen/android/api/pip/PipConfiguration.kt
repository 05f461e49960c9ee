package com.valsafen.android.api.pip

/** Picture-in-picture settings of a player. */
class PipConfiguration
