/*
 * Serves a media file fetched over HTTP to Android's MediaDataSource by downloading it into a
 * temporary file and answering reads from the parts already downloaded. fetchFrom starts a
 * coroutine that sends a GET, with a Range header when the offset is past 0. The coroutine writes
 * each body chunk into the file at its matching offset and records the bytes covered in
 * fetchedRanges. readAt copies bytes straight from the file when they are covered. Otherwise it
 * restarts the fetch at the read position and polls until the bytes arrive or the fetch stops,
 * while the listener hears about thresholds, buffering and errors.
 */
package com.valsafen.android.internal.player.progressive

import android.content.Context
import android.media.MediaDataSource
import android.net.Uri
import android.util.Log
import com.valsafen.android.internal.common.LongRanges
import com.valsafen.android.internal.common.TheoLogger
import com.valsafen.android.internal.http.HTTPRequestImpl
import com.valsafen.android.internal.network.InterceptingNetwork
import com.valsafen.android.internal.tempfile.TempMediaFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.io.IOException
import java.net.URL
import java.util.concurrent.CancellationException
import kotlin.math.min

internal class ProgressiveMediaDataSource(
    context: Context,
    private val network: InterceptingNetwork,
    val uri: Uri,
    private val headers: Map<String, String>?,
    val readyListener: OnReadyListener,
) : MediaDataSource() {

    /**
     * onHasFutureData and onHasEnoughData fire at most once per instance, from
     * checkBufferThresholds or at body end; the buffering pair wraps a blocking wait in readAt,
     * and onError receives failures from the fetch coroutine.
     */
    interface OnReadyListener {
        fun onHasEnoughData()
        fun onHasFutureData()
        fun onBufferingStart()
        fun onBufferingEnd()
        fun onError(exception: Exception)
    }

    private val ioScope = CoroutineScope(Dispatchers.IO)
    /**
     * Kept so cancelFetch can close the open request from another thread and stop the body stream.
     */
    private var request: HTTPRequestImpl? = null
    private var currentFetchJob: Job? = null

    val data = TempMediaFile(context)
    /**
     * Byte ranges already written into data; each chunk replaces it with the result of insert, and
     * readAt polls it.
     */
    var fetchedRanges: LongRanges = LongRanges.empty()
    /**
     * -1 means unknown; it is set from the total in Content-Range or from Content-Length.
     */
    var contentSize: Long = -1

    /**
     * These flags are never reset, so each notification fires once for the life of the source.
     */
    private var notifiedOnHasFutureData = false
    private var notifiedOnHasEnoughData = false
    private var isBuffering = false

    /**
     * Cancels the job before closing the request so the collect loop stops at its next
     * ensureActive, then blocks until the coroutine has finished, so no chunk is written after
     * this returns.
     */
    fun cancelFetch() {
        val job = currentFetchJob
        job?.cancel()
        currentFetchJob = null
        request?.close()
        request = null
        job?.let { runBlocking { it.join() } }
    }

    /**
     * Example: with contentSize 1000, future data is reported once more than 10 bytes are held and
     * enough data once more than 900 are; with -1 the first test compares against -0.01.
     */
    fun checkBufferThresholds() {
        if (!notifiedOnHasFutureData && data.size() > contentSize * 0.01) {
            notifiedOnHasFutureData = true
            readyListener.onHasFutureData()
        }
        // With the size unknown (-1) no share of it can be reached.
        if (!notifiedOnHasEnoughData && contentSize >= 0 && data.size() > contentSize * 0.9) {
            notifiedOnHasEnoughData = true
            readyListener.onHasEnoughData()
        }
    }

    /**
     * Stops the fetch before cancelling the scope, so the join in cancelFetch waits for a job that
     * can still finish, and clears the file last.
     */
    override fun close() {
        cancelFetch()
        ioScope.cancel()
        data.clear()
    }

    @Throws(IOException::class)
    fun fetchFrom(from: Long) {
        var requestOffset = from

        if (TheoLogger.IS_LOGGING_ENABLED) {
            Log.d(TAG, "fetchFrom: $requestOffset")
        }

        cancelFetch()
        val url = URL(uri.toString())
        val requestHeaders = headers?.toMutableMap() ?: mutableMapOf()
        // Offset 0 sends no Range header, so the whole body is requested.
        if (requestOffset > 0) {
            // continue after the already fetched range that contains the offset, up to the next fetched range
            requestOffset = fetchedRanges.find(requestOffset)?.last ?: requestOffset
            val rangeEnd = fetchedRanges.nextRange(requestOffset)?.start?.toString() ?: ""
            requestHeaders["Range"] = "bytes=$requestOffset-$rangeEnd"
        }
        val request = network.createInterceptableRequest(
            "GET",
            url,
            requestHeaders
        )
        // Stored before the launch so cancelFetch can reach it at once.
        this@ProgressiveMediaDataSource.request = request

        currentFetchJob = ioScope.launch {
            request.use {
                try { // catch IOException and invoke readyListener.onError
                    val response = request.open()
                    when (response.status) {
                        // The total comes after the slash, so bytes 499-800/5000 gives 5000; a
                        // total that does not parse leaves contentSize as it was.
                        206 -> {
                            val contentRangeString = response.headers["Content-Range"]
                            contentRangeString?.indexOf('/')?.takeIf { it >= 0 }?.let {
                                contentRangeString.substring(it + 1).toLongOrNull()?.let { range ->
                                    this@ProgressiveMediaDataSource.contentSize = range
                                }
                                if (TheoLogger.IS_LOGGING_ENABLED) {
                                    Log.d(
                                        TAG,
                                        "fetchFrom - contentSize: $contentSize"
                                    )
                                }
                            }
                        }
                        in 200 until 300 -> {
                            // A 2xx other than 206 means the Range was not applied and the body
                            // starts at byte 0, so writing restarts there.
                            if (requestOffset > 0) {
                                requestOffset = 0
                            }
                            // Only here is Content-Length the full size, because the body is the
                            // whole file.
                            val contentLength = response.headers["Content-Length"]?.toLongOrNull()
                            contentLength?.let {
                                contentSize = contentLength
                            }
                            if (TheoLogger.IS_LOGGING_ENABLED) {
                                Log.d(
                                    TAG,
                                    "fetchFrom - contentLength: $contentLength"
                                )
                            }
                        }
                        else -> {
                            // Other statuses reach onError through the IOException catch below.
                            throw IOException("Error while loading $uri, status code: ${response.status}")
                        }
                    }

                    // start writing from the initial offset
                    if (requestOffset >= 0) {
                        data.seek(requestOffset)
                    }
                    // Tracks the file position of the next chunk: offset 499 and a 100-byte chunk
                    // record 499..598, and the next chunk starts at 599.
                    var currentOffset = requestOffset
                    response.getBodyAsFlow().collect { chunk ->
                        ensureActive()
                        // Writes at the file's current position, which advances chunk by chunk
                        // from the seek above.
                        data.put(chunk)
                        val receivedRange = currentOffset until currentOffset + chunk.size
                        fetchedRanges = fetchedRanges.insert(receivedRange)
                        currentOffset += chunk.size

                        if (TheoLogger.IS_LOGGING_ENABLED) {
                            Log.v(
                                TAG,
                                "fetchFrom received: ${receivedRange.first} -> ${receivedRange.last}"
                            )
                        }
                        checkBufferThresholds()
                    }
                    // With the size unknown, enough data is there once the body has ended.
                    if (contentSize < 0 && !notifiedOnHasEnoughData) {
                        // Set here as well so the notification cannot repeat.
                        notifiedOnHasEnoughData = true
                        readyListener.onHasEnoughData()
                    }
                    fetchedRanges.forEachIndexed { index, longRange ->
                        if (TheoLogger.IS_LOGGING_ENABLED) {
                            Log.d(
                                TAG,
                                "fetchFrom - fetchedRanges[$index]: ${longRange.first} -> ${longRange.last}"
                            )
                        }
                    }
                } catch (cancelled: CancellationException) {
                    // Rethrown so a cancelled fetch is not reported to the listener as an error.
                    throw cancelled
                } catch (ioException: IOException) {
                    readyListener.onError(ioException)
                } catch (exception: Exception) {
                    // Other failures are wrapped so onError always receives an IOException.
                    readyListener.onError(IOException(exception))
                }
            }
        }
    }

    /**
     * getSize and readAt share the instance lock; -1 tells MediaDataSource that the size is
     * unknown.
     */
    @Synchronized
    override fun getSize(): Long {
        return contentSize
    }

    @Synchronized
    @Throws(IOException::class)
    override fun readAt(position: Long, buffer: ByteArray, offset: Int, size: Int): Int {
        // runBlocking lets the blocking readAt call delay, and holds the caller's thread for the
        // whole wait.
        return runBlocking {
            if (contentSize != -1L && position >= contentSize) {
                // -1 signals end of stream to MediaDataSource.
                return@runBlocking -1
            }
            // Clipped to the known size: size 1000, position 900 and size 200 give 900 until 1000.
            val requestedRange = position until min(contentSize, position + size)
            if (fetchedRanges.containsRange(requestedRange)) {
                if (TheoLogger.IS_LOGGING_ENABLED) {
                    Log.v(
                        TAG,
                        "readAt: enough data from: $position, size: $size"
                    )
                }
                data.readAt(position, buffer, offset, size)
            } else {
                if (TheoLogger.IS_LOGGING_ENABLED) {
                    Log.d(
                        TAG,
                        "readAt: not enough data from: $position, size: $size"
                    )
                }
                // Cancels any running fetch and restarts it at the read position.
                fetchFrom(position)

                if (!isBuffering) {
                    isBuffering = true
                    readyListener.onBufferingStart()
                }

                if (TheoLogger.IS_LOGGING_ENABLED) {
                    Log.d(
                        TAG,
                        "readAt: delaying until requested range is available.."
                    )
                }

                // Polls every 200 ms and leaves early once the fetch job has finished or failed.
                while (!fetchedRanges.containsRange(requestedRange)) {
                    delay(200)
                    if (currentFetchJob?.isActive != true) {
                        break
                    }
                }

                if (isBuffering) {
                    isBuffering = false
                    readyListener.onBufferingEnd()
                }
                // Reached after a break too, so it reads whatever the file holds for the requested
                // bytes.
                data.readAt(position, buffer, offset, size)
            }
        }
    }

    companion object {
        private const val TAG = "THEO_MediaDataSource"
    }
}
