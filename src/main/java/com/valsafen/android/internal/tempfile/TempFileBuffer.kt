/*
 * Buffers bytes in a temporary file in the app's cache dir. Data is appended through a writer
 * handle and can be read at any position through a separate reader handle while writing continues.
 * Each operation holds a lock on the File object. After clear(), both handles are closed and the
 * file is deleted; put and seek then do nothing, while readAt and size return -1.
 */
package com.valsafen.android.internal.tempfile

import android.content.Context
import android.util.Log

import com.valsafen.android.internal.flow.LoggerImpl

import java.io.File
import java.io.RandomAccessFile
import java.util.UUID

/**
 * internal class to temporarily buffer data inside a file and still be able to read arbitrary data while writing.
 */
internal class TempFileBuffer(context: Context) {
    private val fileId: String = UUID.randomUUID().toString()
    private val file = File.createTempFile(fileId, ".mp3", context.cacheDir)
    /**
     * Mode "rwd" writes file content through to storage on every write.
     */
    private val fileHandleWriter = RandomAccessFile(file, "rwd")
    private val fileHandleReader = RandomAccessFile(file, "r")
    private var isClosed = false

    @Synchronized
    fun put(data: ByteArray) {
        synchronized(file) {
            if (isClosed) return
            // Writes at the writer's current position and moves it forward; seek changes where the
            // next put lands.
            fileHandleWriter.write(data)
        }
    }

    @Synchronized
    fun readAt(position: Long, data: ByteArray, offset: Int, size: Int): Int {
        synchronized(file) {
            return if (isClosed) {
                -1
            } else {
                // The reader keeps its own file pointer, so reads never move the write position.
                // read may return fewer bytes than size, or -1 at end of file.
                fileHandleReader.seek(position)
                fileHandleReader.read(data, offset, size)
            }
        }
    }

    @Synchronized
    fun seek(position: Long) {
        synchronized(file) {
            if (isClosed) return
            fileHandleWriter.seek(position)
        }
    }

    @Synchronized
    fun size(): Long {
        synchronized(file) {
            return if (isClosed) {
                -1
            } else {
                // Returns the file's full length, including bytes past the current write position
                // after a backward seek.
                fileHandleWriter.length()
            }
        }
    }

    fun clear() {
        synchronized(file) {
            // Setting the flag first makes any later call see the buffer as closed. A second clear
            // re-closes the handles and logs "deleted: false".
            isClosed = true
            fileHandleWriter.close()
            fileHandleReader.close()
            val deleted = file.delete()
            if (LoggerImpl.isTagEnabled("THEO_MediaDataSource")) {
                val message = "file $file deleted: ${deleted}"
                Log.d("THEO_MediaDataSource", message)
                LoggerImpl.dispatchLog(Log.DEBUG, "THEO_MediaDataSource", message)
            }
        }
    }

}
