package com.valsafen.android.internal.uid

import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/** Hands out unique numbers for cues and tracks, counting up from 0. */
object CueUidGenerator {
    private val cueUid = AtomicLong()
    private val trackUid = AtomicInteger()

    @JvmStatic
    fun nextCueUid(): Long = cueUid.getAndIncrement()

    @JvmStatic
    fun nextTrackUid(): Int = trackUid.getAndIncrement()
}
