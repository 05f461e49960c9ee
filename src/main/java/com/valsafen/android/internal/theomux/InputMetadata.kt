/*
 * Optional SPS and PPS NAL units and PIDs, all mutable and null by default.
 */
package com.valsafen.android.internal.theomux

internal class InputMetadata(
    var spsNal: ByteArray? = null,
    var ppsNal: ByteArray? = null,
    var videoPid: Short? = null,
    var audioPid: Short? = null,
    var programMapTablePid: Short? = null,
)
