/*
 * Describes a window of bytes, given by data, offset and length, with optional metadata, for the
 * transmuxer. Each constructor fills that window either from a whole array or from a ByteBuffer's
 * backing array.
 */
package com.valsafen.android.internal.theomux

import java.nio.ByteBuffer

internal class Input {
    val data: ByteArray
    val offset: Int
    val length: Int
    val metadata: InputMetadata?

    constructor(
        data: ByteArray,
        offset: Int = 0,
        length: Int = data.size,
        metadata: InputMetadata?,
    ) {
        this.data = data
        this.offset = offset
        this.length = length
        this.metadata = metadata
    }

    constructor(data: ByteArray) {
        this.data = data
        offset = 0
        length = data.size
        metadata = null
    }

    constructor(
        data: ByteArray,
        metadata: InputMetadata?,
    ) {
        this.data = data
        offset = 0
        length = data.size
        this.metadata = metadata
    }

    constructor(
        buffer: ByteBuffer,
        metadata: InputMetadata? = null,
    ) {
        // array() throws when the buffer has no accessible backing array, as with direct or
        // read-only buffers.
        data = buffer.array()
        offset = buffer.arrayOffset()
        // length comes from limit() and ignores position, so the window runs from the backing
        // offset up to the limit.
        length = buffer.limit()
        this.metadata = metadata
    }
}
