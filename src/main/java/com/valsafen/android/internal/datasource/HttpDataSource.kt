/*
 * Implements the media3 HttpDataSource on top of an InterceptingNetwork. open merges headers,
 * sends the request by blocking on the IO dispatcher, and records the status, headers and final
 * URI. It rejects non-2xx replies, apart from a 416 at the exact end of the document, and wraps
 * the body flow in an InputStream, gunzipping it when needed. read then draws from that stream,
 * bounded by the bytesToRead that open computed, and close releases both the stream and the
 * request. Calls run open, then read, then close, because read and close rely on the stream and
 * dataSpec that open stores.
 */
package com.valsafen.android.internal.datasource

import android.net.Uri
import android.util.Log

import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.datasource.DataSourceException
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.HttpDataSource.BaseFactory
import androidx.media3.datasource.HttpDataSource.HttpDataSourceException
import androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException
import androidx.media3.datasource.HttpDataSource.RequestProperties
import androidx.media3.datasource.HttpUtil
import androidx.media3.datasource.TransferListener

import com.valsafen.android.api.network.http.RequestMediaType
import com.valsafen.android.api.network.http.RequestSubType
import com.valsafen.android.api.network.http.RequestType
import com.valsafen.android.api.network.http.ResponseType
import com.valsafen.android.internal.http.HTTPRequestImpl
import com.valsafen.android.internal.http.HTTPResponseImpl
import com.valsafen.android.internal.network.InterceptingNetwork
import com.valsafen.android.internal.upstream.BytesReceivedListener
import com.valsafen.android.internal.common.TheoLogger
import com.valsafen.android.internal.common.toInputStream

import java.io.IOException
import java.io.InputStream
import java.io.InterruptedIOException
import java.net.URL
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.zip.GZIPInputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking

internal class HttpDataSource(
    private val network: InterceptingNetwork,
    private val defaultRequestProperties: RequestProperties,
) : androidx.media3.datasource.HttpDataSource {
    /**
     * BaseFactory supplies the default request properties, and every instance it creates shares
     * the given network.
     */
    class HttpDataSourceFactory(private val network: InterceptingNetwork) : BaseFactory() {
        public override fun createDataSourceInternal(defaultRequestProperties: RequestProperties): HttpDataSource {
            return HttpDataSource(network, defaultRequestProperties)
        }
    }

    /**
     * Holds the request from the latest open; close and each failure path in open release it
     * through closeHttpRequest.
     */
    private var httpRequest: HTTPRequestImpl? = null
    private var inputStream: InputStream? = null
    /**
     * Set by open; close and read dereference it with !!, so both expect open to have run first.
     */
    private var dataSpec: DataSpec? = null
    /**
     * True from the point open notifies onTransferStart (including the empty 416 case) until
     * close, so onTransferEnd is sent at most once per start.
     */
    private var opened = false

    /**
     * Entries here override defaultRequestProperties with the same name and are in turn overridden
     * by DataSpec headers, following the putAll order in open.
     */
    private val requestProperties: RequestProperties = RequestProperties()

    private var responseCode = 0
    /**
     * Each header name maps to a one-element list, because the response exposes one value per
     * name.
     */
    private var responseHeaders: Map<String, List<String>> = LinkedHashMap()
    private var responseUri: Uri? = null

    /**
     * Length that open reports, or C.LENGTH_UNSET when unknown; bytesRead counts only bytes
     * returned by read, not bytes skipped during open.
     */
    private var bytesToRead: Long = 0
    private var bytesRead: Long = 0

    private val listeners: MutableList<TransferListener> = ArrayList()
    /**
     * Listeners that also implement BytesReceivedListener receive the raw body chunks as they
     * arrive, before any gzip decoding; the others only get byte counts.
     */
    private val bytesReceivedListeners: MutableList<BytesReceivedListener> = ArrayList()

    /**
     * Once the request has been cleared, a repeated call does nothing.
     */
    fun closeHttpRequest() {
        httpRequest?.close()
        httpRequest = null
    }

    override fun addTransferListener(transferListener: TransferListener) {
        // The list allows duplicates, so adding the same listener twice makes it receive every
        // callback twice.
        listeners.add(transferListener)
        if (transferListener is BytesReceivedListener) {
            bytesReceivedListeners.add(transferListener)
        }
    }

    override fun clearAllRequestProperties() {
        requestProperties.clear()
    }

    override fun clearRequestProperty(name: String) {
        requestProperties.remove(name)
    }

    override fun close() {
        try {
            inputStream?.close()
        } catch (e: IOException) {
            throw HttpDataSourceException(
                e,
                dataSpec!!,
                PlaybackException.ERROR_CODE_IO_UNSPECIFIED,
                HttpDataSourceException.TYPE_CLOSE
            )
        } finally {
            inputStream = null
            closeHttpRequest()
            if (opened) {
                opened = false
                for (listener in listeners) {
                    listener.onTransferEnd(this, dataSpec!!, true)
                }
            }
        }
    }

    override fun getResponseCode(): Int {
        return responseCode
    }

    override fun getResponseHeaders(): Map<String, List<String>> {
        return responseHeaders
    }

    override fun getUri(): Uri? {
        // Before any response has been recorded, this falls back to the requested URI.
        return responseUri ?: dataSpec?.uri
    }

    override fun open(dataSpec: DataSpec): Long {
        this.dataSpec = dataSpec
        // Counters are reset for each new DataSpec, so read limits apply per open.
        bytesRead = 0
        bytesToRead = 0

        for (listener in listeners) {
            listener.onTransferInitializing(this, dataSpec, true)
        }

        val requestHeaders = HashMap<String, String>()
        // Later putAll calls replace earlier keys: a default User-Agent loses to one from
        // setRequestProperty, which loses to one in the DataSpec. HashMap keys are case-sensitive,
        // so names that differ only in case are both kept.
        requestHeaders.putAll(defaultRequestProperties.snapshot)
        requestHeaders.putAll(requestProperties.snapshot)

        // Add headers from data spec
        requestHeaders.putAll(dataSpec.httpRequestHeaders)

        val rangeHeader = RangeHeaderUtil.buildRangeHeader(dataSpec.position, dataSpec.length)
        // When the helper builds a header for this position and length, it replaces any Range
        // header taken from the maps above.
        if (rangeHeader != null) {
            requestHeaders["Range"] = rangeHeader
        }

        val req = network.createInterceptableRequest(
            method = dataSpec.httpMethodString,
            url = URL(dataSpec.uri.toString()),
            headers = requestHeaders,
            body = dataSpec.httpBody,
            type = RequestType.UNKNOWN,
            subType = RequestSubType.UNKNOWN,
            mediaType = RequestMediaType.UNKNOWN,
            responseType = ResponseType.UNKNOWN
        )
        httpRequest = req
        if (TheoLogger.IS_LOGGING_ENABLED) {
            Log.v(
                "THEO_CMCD",
                "HTTP request headers: " + requestHeaders + "\nHTTP query parameters: " + dataSpec.uri.query
            )
        }

        val response: HTTPResponseImpl
        try {
            // runBlocking blocks the calling loader thread until the suspending open returns. Only
            // IOException is converted here; any other exception propagates unchanged.
            response = runBlocking(Dispatchers.IO) { req.open() }
        } catch (e: IOException) {
            closeHttpRequest()
            throw HttpDataSourceException.createForIOException(
                e,
                dataSpec,
                HttpDataSourceException.TYPE_OPEN
            )
        }

        // Check for a valid response code.
        val responseCode = response.status
        val statusText = response.statusText
        val allHeaders = mutableMapOf<String, List<String>>()
        for (h in response.headers) {
            allHeaders[h.key] = listOf(h.value)
        }
        this.responseCode = responseCode
        responseHeaders = allHeaders
        responseUri = Uri.parse(response.url.toString())

        // Any status outside 200 to 299 either becomes an empty read or throws
        // InvalidResponseCodeException.
        if (responseCode < 200 || responseCode > 299) {
            // A requested range that starts exactly at the end of the document is an empty read.
            if (responseCode == 416) {
                val documentSize = HttpUtil.getDocumentSize(response.headers["Content-Range"])
                if (dataSpec.position == documentSize) {
                    opened = true
                    for (listener in listeners) {
                        listener.onTransferStart(this, dataSpec, true)
                    }
                    return if (dataSpec.length == C.LENGTH_UNSET.toLong()) 0 else dataSpec.length
                }
            }
            var responseBody: ByteArray
            try {
                // The body is read only so it can go into the exception; a read failure gives an
                // empty body, and the request is closed either way.
                responseBody = runBlocking(Dispatchers.IO) { response.getBody() }
            } catch (e: IOException) {
                responseBody = ByteArray(0)
            } finally {
                closeHttpRequest()
            }
            // A 416 at any position other than the document end is reported as position out of
            // range.
            val dh = if (responseCode == 416) DataSourceException(
                PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE
            ) else null
            throw InvalidResponseCodeException(responseCode, statusText, dh, allHeaders, dataSpec, responseBody)
        }

        // A missing header gives null, and the nullable equals returns false, so the body is
        // treated as uncompressed.
        val isCompressed = response.headers["Content-Encoding"].equals("gzip", ignoreCase = true)

        // If we requested a range starting from a non-zero position and received a 200 rather than a
        // 206, then the server does not support partial requests. We'll need to manually skip to the
        // requested position.
        var bytesToSkip = if (responseCode == 200) dataSpec.position else 0

        // Determine the length of the data to be read, after skipping.
        if (!isCompressed) {
            // A length requested in the DataSpec takes precedence over the response headers.
            if (dataSpec.length != C.LENGTH_UNSET.toLong()) {
                bytesToRead = dataSpec.length
            } else {
                val contentLength: Long = HttpUtil.getContentLength(
                    response.headers["Content-Length"],
                    response.headers["Content-Range"]
                )
                // Example: on a 200 reply with Content-Length 1000 and position 300, 300 bytes are
                // skipped and bytesToRead is 700. On a 206 reply nothing is skipped, so the header
                // length is used as is.
                bytesToRead =
                    if (contentLength != C.LENGTH_UNSET.toLong()) (contentLength - bytesToSkip) else C.LENGTH_UNSET.toLong()
            }
        } else {
            // For gzip bodies the header lengths count encoded bytes, so only the requested length
            // is used, which may be C.LENGTH_UNSET.
            bytesToRead = dataSpec.length
        }

        var stream: InputStream? = null
        try {
            // The body is requested with a chunk-size argument of 131072, and each chunk is passed
            // to the byte-received listeners before the stream consumes it.
            stream = response
                .getBodyAsFlow(131072)
                .onEach { bytesBuffer: ByteArray ->
                    for (listener in bytesReceivedListeners) {
                        listener.onBytesReceived(this, dataSpec, bytesBuffer, true)
                    }
                }.toInputStream()
            if (isCompressed) {
                // The GZIPInputStream constructor reads the gzip header at once, so a corrupt
                // header throws IOException into the catch below.
                stream = GZIPInputStream(stream)
            }
        } catch (e: IOException) {
            stream?.close()
            closeHttpRequest()
            throw HttpDataSourceException(
                e,
                dataSpec,
                PlaybackException.ERROR_CODE_IO_UNSPECIFIED,
                HttpDataSourceException.TYPE_OPEN
            )
        }
        inputStream = stream

        // Start is announced before skipping, so the onBytesTransferred calls made for skipped
        // bytes arrive after onTransferStart.
        opened = true
        for (listener in listeners) {
            listener.onTransferStart(this, dataSpec, true)
        }

        try {
            // Skipping only happens on a 200 reply to a request whose position is non-zero.
            transferBytes(stream, bytesToSkip, dataSpec)
        } catch (e: IOException) {
            closeHttpRequest()
            if (e is HttpDataSourceException) {
                throw e
            }
            throw HttpDataSourceException(
                e, dataSpec,
                PlaybackException.ERROR_CODE_IO_UNSPECIFIED,
                HttpDataSourceException.TYPE_OPEN
            )
        }
        // May be C.LENGTH_UNSET, in which case read stops only when the stream ends.
        return bytesToRead
    }

    override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int {
        var remainingReadLength = readLength
        if (remainingReadLength == 0) {
            return 0
        } else if (bytesToRead != C.LENGTH_UNSET.toLong()) {
            val bytesRemaining = bytesToRead - bytesRead
            if (bytesRemaining == 0L) {
                // Once the known length has been delivered, read reports end of input without
                // touching the stream.
                return C.RESULT_END_OF_INPUT
            }
            remainingReadLength =
                remainingReadLength.toLong().coerceAtMost(bytesRemaining).toInt()
        }

        val read = inputStream!!.read(buffer, offset, remainingReadLength)
        // The stream ending marks end of input, which covers lengths that were unknown.
        if (read == -1) {
            return C.RESULT_END_OF_INPUT
        }
        bytesRead += read.toLong()
        for (listener in listeners) {
            listener.onBytesTransferred(this, dataSpec!!, true, read)
        }
        return read
    }

    override fun setRequestProperty(name: String, value: String) {
        requestProperties.set(name, value)
    }

    @Throws(IOException::class)
    fun transferBytes(stream: InputStream, bytesToSkip: Long, dataSpec: DataSpec) {
        var bytesToSkip = bytesToSkip
        if (bytesToSkip == 0L) {
            return
        }
        val buffer = ByteArray(8192)
        while (bytesToSkip > 0) {
            val bytesRead = stream.read(buffer, 0, bytesToSkip.coerceAtMost(8192L).toInt())
            // Checking for an interrupt after each chunk lets a cancelled load fail here instead
            // of finishing a long skip.
            if (Thread.currentThread().isInterrupted) {
                throw HttpDataSourceException(
                    InterruptedIOException(),
                    dataSpec,
                    PlaybackException.ERROR_CODE_IO_UNSPECIFIED,
                    HttpDataSourceException.TYPE_OPEN
                )
            } else if (bytesRead == -1) {
                // The stream ending before the skip is complete means the requested position lies
                // past the end of the body.
                throw HttpDataSourceException(
                    dataSpec,
                    PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE,
                    HttpDataSourceException.TYPE_OPEN
                )
            }
            bytesToSkip -= bytesRead.toLong()
            for (listener in listeners) {
                listener.onBytesTransferred(this, dataSpec, true, bytesRead)
            }
        }
    }
}
