/*
 * A shared period identity and a presentation's media-to-epoch offset.
 */
package com.valsafen.android.internal.hesp2

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

internal val PERIOD_UID = Any()

/**
 * Example: created at 1,000,000 ms with currentTime 10 s gives 990 s.
 */
internal fun HespPresentation.mediaToEpochOffset(): Duration =
    parent.creationDateAsDate().time.milliseconds - currentTime.toNumber().seconds
