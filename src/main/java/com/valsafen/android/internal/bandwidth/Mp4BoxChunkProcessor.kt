/*
 * Tracks MP4 box boundaries across a stream of chunks to tell whether a chunk starts an mdat box.
 * Each call skips the unread body of the current box, reads the next 8-byte header, and repeats. A
 * header split across two chunks is stored and prepended to the next chunk.
 */
package com.valsafen.android.internal.bandwidth

import androidx.media3.common.util.ParsableByteArray
import androidx.media3.common.util.Util
import kotlin.math.min

internal class Mp4BoxChunkProcessor() {
    private var previousBytes: ByteArray = Util.EMPTY_BYTE_ARRAY
    /**
     * Counts the bytes of the current box body not yet seen, and carries across calls. For
     * example, a 100-byte box whose header starts a 50-byte chunk leaves 92 - 42 = 50 bytes to
     * skip in the next chunk.
     */
    private var activeBoxBytesRemaining = 0

    fun processData(chunk: ByteArray): ChunkResult {
        var didStartNewMdat = false

        val byteReader = ParsableByteArray(if (previousBytes.isEmpty()) chunk else previousBytes + chunk).apply { previousBytes = Util.EMPTY_BYTE_ARRAY }
        while (byteReader.bytesLeft() > 0) {
            if (activeBoxBytesRemaining > 0) {
                val remainingBytesInChunk = min(activeBoxBytesRemaining, byteReader.bytesLeft())
                activeBoxBytesRemaining -= remainingBytesInChunk
                byteReader.skipBytes(remainingBytesInChunk)
            }

            // A box header is 8 bytes: the box size followed by the box type.
            if (byteReader.bytesLeft() >= 8) {
                val atomSize = byteReader.readInt()
                val atomType = byteReader.readInt()
                // 'mdat' box type
                if (atomType == 1835295092) {
                    didStartNewMdat = true
                }
                activeBoxBytesRemaining = atomSize - 8
            } else if (byteReader.bytesLeft() > 0) {
                // Keep an incomplete box header for the next chunk.
                val remaining = byteReader.data.sliceArray(byteReader.position until byteReader.limit())
                byteReader.skipBytes(remaining.size)
                previousBytes = remaining
            } else {
                previousBytes = Util.EMPTY_BYTE_ARRAY
            }
        }
        return ChunkResult(didStartNewMdat)
    }
}
