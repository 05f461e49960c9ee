/*
 * Describes the transmuxed streams: the PIDs and program map table PID are always set, while
 * codecs, SPS and PPS, first video timestamp and frame rate may be null.
 */
package com.valsafen.android.internal.theomux

internal class OutputMetadata(
    var videoPid: Short,
    var audioPid: Short,
    var videoCodec: String?,
    var audioCodec: String?,
    var spsNal: ByteArray?,
    var ppsNal: ByteArray?,
    var firstDecodeTimestamp: TimestampWithBase,
    var firstPresentationTimestamp: TimestampWithBase,
    var firstVideoPresentationTimestamp: TimestampWithBase?,
    var programMapTablePid: Short,
    var videoFrameRate: Double?,
)
