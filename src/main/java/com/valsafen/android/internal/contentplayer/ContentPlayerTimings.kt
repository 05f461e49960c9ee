package com.valsafen.android.internal.contentplayer

import kotlin.time.Duration.Companion.milliseconds

/** How often a playing content player reports its time. */
internal object ContentPlayerTimings {
    val timeUpdateInterval = 250.milliseconds
}
