package com.valsafen.android.internal.texttrack2

import java.util.concurrent.atomic.AtomicInteger

/** Hands out the uids of the Media3 player's qualities, unique in the process. */
internal object QualityIdGenerator {
    private val qualityUid = AtomicInteger()

    fun nextQualityId(): Int = qualityUid.getAndIncrement()
}
