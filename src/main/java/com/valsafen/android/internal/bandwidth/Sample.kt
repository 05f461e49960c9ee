/*
 * Holds one bitrate reading together with its integer weight.
 */
package com.valsafen.android.internal.bandwidth

internal data class Sample(val bitRate: Long, val weight: Int)
