/*
 * Holds a time code as four ints. encode writes them as 16 big-endian bytes, and decode reads the
 * same layout back.
 */
package com.valsafen.android.internal.cue

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.nio.ByteBuffer

@Parcelize
data class TimeCode(val hours: Int, val minutes: Int, val seconds: Int, val frames: Int) : Parcelable {
    /**
     * Always 16 bytes: hours, minutes, seconds, frames as 4-byte ints, in ByteBuffer's default
     * big-endian order.
     */
    fun encode(): ByteArray {
        val byteBuffer = ByteBuffer.allocate(4*4)
        byteBuffer.putInt(hours)
        byteBuffer.putInt(minutes)
        byteBuffer.putInt(seconds)
        byteBuffer.putInt(frames)
        return byteBuffer.array()
    }
    companion object {
        /**
         * Reads from the buffer's current position and advances it 16 bytes; throws if fewer
         * remain.
         */
        fun decode(byteArray: ByteBuffer): TimeCode {
            return TimeCode(byteArray.int, byteArray.int, byteArray.int, byteArray.int)
        }
        /// Decode a time code from a DASH EMSG box
        fun decodeEmsg(byteBuffer: ByteBuffer): TimeCode {
            // This layout is 8 bytes, 4 for hours, 1 each for minutes and seconds, then 2 for
            // frames, unlike encode.
            val hours   = byteBuffer.int
            // Bytes are signed, so 0xFF reads as -1.
            val minutes = byteBuffer.get().toInt()
            val seconds = byteBuffer.get().toInt()
            val frames  = byteBuffer.short.toInt()
            return TimeCode(hours, minutes, seconds, frames)
        }
    }
}
