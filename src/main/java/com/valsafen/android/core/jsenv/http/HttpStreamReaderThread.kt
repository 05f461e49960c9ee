/*
 * Pushes a response body flow into a JS-side stream through a ByteBuffer supplied by the bridge.
 * start takes the bridge's buffer and collects the flow on an IO coroutine. It copies each array
 * in buffer-sized chunks and announces each chunk with onBytes, then reports onClose, or onError
 * on failure. abort and cancelFromJs only set volatile flags that the copy loop checks before
 * every chunk, so a chunk that is already being written still completes.
 */
package com.valsafen.android.core.jsenv.http

import android.util.Log
import com.valsafen.android.core.jsenv.AppContextHelper
import com.valsafen.android.internal.common.TheoLogger
import com.valsafen.mediacodec.metrics.HespMetricsCollector
import java.nio.Buffer
import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

internal class HttpStreamReaderThread(private val url: String, private val body: Flow<ByteArray>) {
    private val ioScope = CoroutineScope(Dispatchers.IO)

    private var jsStreamSourceBridge: JsStreamSourceBridge? = null
    @Volatile
    private var aborted = false
    @Volatile
    private var canceledFromJs = false
    private var started = false

    private var sharedByteBuffer: ByteBuffer? = null

    /**
     * Each chunk overwrites the buffer from position 0, so the bridge has to consume the bytes
     * inside onBytes before the next chunk. For 10000 bytes and a buffer limit of 4096, the chunks
     * are 4096, 4096 and 1808.
     */
    internal fun sendData(data: ByteArray) {
        AppContextHelper.singleTon.networkHelper.onConnect()

        try {
            var lastTime = System.currentTimeMillis()
            val buffer = sharedByteBuffer!!
            var pos = 0
            while (pos < data.size) {
                when {
                    aborted -> {
                        if (TheoLogger.IS_LOGGING_ENABLED) {
                            Log.w("THEO_HTTP", "HTTP StreamReader aborted: [$url]")
                        }
                        throw InterruptedException("aborted")
                    }
                    // A null bridge is treated the same as a JS cancellation.
                    canceledFromJs || jsStreamSourceBridge == null -> {
                        if (TheoLogger.IS_LOGGING_ENABLED) {
                            Log.w("THEO_HTTP", "HTTP StreamReader cancelled: [$url]")
                        }
                        throw InterruptedException("cancelled")
                    }
                    else -> {
                        (buffer as Buffer).rewind()
                        val toWrite = (data.size - pos).coerceAtMost(buffer.remaining())
                        buffer.put(data, pos, toWrite)
                        pos += toWrite
                        jsStreamSourceBridge?.onBytes(toWrite)

                        val currentTime = System.currentTimeMillis()
                        // Records the time since the previous chunk, or since the call began for
                        // the first chunk.
                        HespMetricsCollector.getCollector().updateReadTimeMs(currentTime - lastTime)
                        lastTime = currentTime
                    }
                }
            }
        } finally {
            // Runs even when the loop throws, so every onConnect is paired with an onDisconnect.
            AppContextHelper.singleTon.networkHelper.onDisconnect()
        }
    }

    @Synchronized
    fun abort() {
        aborted = true
    }

    @Synchronized
    fun cancelFromJs() {
        canceledFromJs = true
    }

    /**
     * The aborted check comes before the started check, so a start after abort always reports
     * ABORT, while a second start on a running reader is ignored.
     */
    @Synchronized
    fun start(jsStreamSourceBridge: JsStreamSourceBridge) {
        if (aborted) {
            if (TheoLogger.IS_LOGGING_ENABLED) {
                Log.w("THEO_HTTP", "HTTP StreamReader error: [$url] - Fetch already aborted")
            }
            jsStreamSourceBridge.onError(ErrorType.ABORT, "Fetch already aborted")
            return
        }
        if (started) {
            return
        }
        this.jsStreamSourceBridge = jsStreamSourceBridge
        sharedByteBuffer = jsStreamSourceBridge.getBuffer()
        started = true
        ioScope.launch {
            try {
                body.collect { sendData(it) }
                jsStreamSourceBridge.onClose()
            } catch (e: Exception) {
                if (!aborted && !canceledFromJs && TheoLogger.IS_LOGGING_ENABLED) {
                    Log.w("THEO_HTTP", "HTTP StreamReader error: [$url] - ${e.message}")
                }
                if (!canceledFromJs) { // JS cancellation should not trigger errors.
                    jsStreamSourceBridge.onError(
                        if (aborted) ErrorType.ABORT else ErrorType.fromException(e),
                        e.message
                    )
                }
            }
        }
    }
}
