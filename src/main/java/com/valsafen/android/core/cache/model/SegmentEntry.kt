package com.valsafen.android.core.cache.model

import java.io.EOFException
import java.io.IOException
import java.nio.ByteBuffer

/**
 * The buffer is transient and serialized by hand as a 4-byte length followed by that many bytes.
 * For example, a limit of 1024 writes 1028 bytes.
 */
internal class SegmentEntry(
        key: String,
        val segmentURLsegmentByteRange: String,
        val manifestURL: String,
        @Transient var data: ByteBuffer,
        val references: Array<String>
) : Entry(key) {

    companion object {
        private const val serialVersionUID = 8388140471332328602L
    }

    @Throws(java.io.IOException::class, java.lang.ClassNotFoundException::class)
    private fun readObject(input: java.io.ObjectInputStream) {
        // Must mirror writeObject: default fields first, then the length, then the bytes.
        input.defaultReadObject()
        // Read the number of bytes in the buffer
        val bufferSize = input.readInt()
        // Create a buffer of that size
        data = java.nio.ByteBuffer.allocateDirect(bufferSize)
        val readableByteChannel = java.nio.channels.Channels.newChannel(input)
        // Read that amount of bytes into the buffer
        var bytesRead = 0
        // A channel read may return fewer bytes than asked, so keep reading. A -1 before the
        // buffer fills means the stream was truncated.
        while (bytesRead < bufferSize) {
            val aBytesRead = readableByteChannel.read(data)
            if (aBytesRead == -1)
                throw EOFException("End of file before fully reading buffer")
            bytesRead += aBytesRead
        }
        // Reset the position to 0
        data.rewind()
    }

    @Throws(java.io.IOException::class)
    private fun writeObject(output: java.io.ObjectOutputStream) {
        output.defaultWriteObject()
        // Write the number of bytes in the buffer
        output.writeInt(data.limit())
        // Write the buffer to the output stream
        val writeableByteChannel = java.nio.channels.Channels.newChannel(output)
        val bytesWritten = writeableByteChannel.write(data)
        if (bytesWritten != data.limit())
            throw IOException("Could not fully write buffer to output stream")
        // Reset the position to 0
        data.rewind()
    }
}
