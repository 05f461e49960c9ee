/*
 * Holds prefixes for HESP audio, caption and video track groups, and the ABR interval.
 */
package com.valsafen.android.internal.hesp2

import kotlin.time.Duration.Companion.seconds

private const val AUDIO_TRACK_GROUP_PREFIX = "AUD"

private const val EMBEDDED_CC_GROUP_PREFIX = "CC"

private const val VIDEO_TRACK_GROUP_PREFIX = "VID"

internal val ABR_INTERVAL = 2.seconds
