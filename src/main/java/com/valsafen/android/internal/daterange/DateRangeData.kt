/*
 * Immutable holder for one date range: id, start and optional end, durations, the end-on-next
 * flag, three optional SCTE-35 byte arrays and custom attributes.
 */
package com.valsafen.android.internal.daterange

import com.valsafen.android.api.player.track.texttrack.cue.DateRangeCue

import java.util.Date

class DateRangeData(
    val id: String,
    val attributeClass: String?,
    val startDate: Date,
    val endDate: Date?,
    val duration: Double?,
    val plannedDuration: Double?,
    val endOnNext: Boolean,
    val scte35Cmd: ByteArray?,
    val scte35Out: ByteArray?,
    val scte35In: ByteArray?,
    val customAttributes: DateRangeCue.CustomAttributes
)
