package com.valsafen.android.internal.ads.theoads.data

import kotlinx.serialization.Serializable

/** An overlay's size in percent of the player: its horizontal and vertical extent. */
@Serializable
internal data class Size2(val horizontal: Double, val vertical: Double)
