package com.valsafen.android.internal.tempfile

import android.content.Context
import android.util.Log
import com.valsafen.android.internal.common.TheoLogger
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.util.UUID

/**
 * Represents a file that can store audio or video content on disk.
 * Supports concurrent read, write and seek operations.
 */
internal class TempMediaFile constructor(context: Context) {

    private val fileId: String = UUID.randomUUID().toString()
    private val file: File = File.createTempFile(fileId, ".mp3", context.cacheDir)
    /**
     * The writer opens in "rwd" mode, so every content write reaches storage before returning. The
     * separate reader handle has its own pointer, so reads never move where put writes next.
     */
    private val fileHandleWriter: RandomAccessFile = RandomAccessFile(file, "rwd")
    private val fileHandleReader: RandomAccessFile = RandomAccessFile(file, "r")
    private var isClosed: Boolean = false

    /**
     *  Closes the file handles and deletes the file from disk. This [TempMediaFile] is no longer usable after calling this method.
     */
    fun clear() {
        // Every method locks on file, so clear cannot close the handles during a read or write.
        // Afterwards, isClosed turns the other calls into no-ops or -1.
        synchronized(file) {
            isClosed = true
            fileHandleWriter.close()
            fileHandleReader.close()
            val result = file.delete()
            if (TheoLogger.IS_LOGGING_ENABLED) {
                Log.d("THEO_MediaDataSource", "file $file deleted: $result")
            }
        }
    }

    /**
     * Write [data] at the current pointer position.
     */
    @Synchronized
    fun put(data: ByteArray) {
        synchronized(file) {
            if (!isClosed) {
                fileHandleWriter.write(data)
            }
        }
    }

    /**
     * Read into [buffer] starting from [position]. [length] is the maximum number of bytes that the method will attempt to read.
     * @return The number of bytes actually read, or -1 when the file has been cleared.
     */
    @Synchronized
    @Throws(IOException::class)
    fun readAt(position: Long, buffer: ByteArray, offset: Int, length: Int): Int {
        synchronized(file) {
            if (!isClosed) {
                // Seeks only the reader handle; the next put still writes at the writer's
                // position.
                fileHandleReader.seek(position)
                // Also returns -1 when position is at or past the end of the written data, so -1
                // does not only mean cleared.
                return fileHandleReader.read(buffer, offset, length)
            }

            return -1
        }
    }

    /**
     * Set the current pointer position to [position]. The next write operation will start at this specified [position].
     */
    @Synchronized
    @Throws(IOException::class)
    fun seek(position: Long) {
        synchronized(file) {
            if (!isClosed) {
                fileHandleWriter.seek(position)
            }
        }
    }

    /**
     * @return The size of the file, or -1 if the file has been cleared.
     */
    @Synchronized
    fun size(): Long {
        synchronized(file) {
            return if (!isClosed) {
                // Length of the whole file, not the write pointer: seeking back and overwriting
                // never shrinks it.
                fileHandleWriter.length()
            } else {
                -1
            }
        }
    }
}
