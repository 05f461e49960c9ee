/*
 * Starts HTTP requests for the JS environment and reports each result through a callback,
 * returning an AbortController the caller can keep. Data URLs are answered immediately on the
 * calling thread without touching the network. Every other URL runs as a RequestTask on an IO
 * coroutine, which calls the callback when it finishes.
 */
package com.valsafen.android.core.jsenv.http

import android.util.Log
import com.valsafen.android.core.jsenv.AbortController
import com.valsafen.android.internal.common.TheoLogger
import com.valsafen.android.internal.network.InterceptingNetwork
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

internal class HttpClientBridge(private val network: InterceptingNetwork) {
    /**
     * For "data:image/png;base64,AAAA", group 1 is "image/png" (the full media type before
     * ";base64,") and group 2 is "AAAA".
     */
    private val DATA_URL_PATTERN = "^data:(.+/.+);base64,(.*)$"
    /**
     * Compiled once per bridge so each data URL reuses it. matches() needs the whole URL to fit,
     * so a URL without ";base64," or without a slash in its media type fails, such as
     * "data:text/plain,hello".
     */
    private val COMPILED_DATA_URL_PATTERN = Pattern.compile(DATA_URL_PATTERN)

    /**
     * Status 200 and OK are set before parsing, so a malformed data URL still returns them, with
     * the failure carried in error instead.
     */
    private fun getDataResult(requestId: String, url: String): RequestResult {
        val result = RequestResult(requestId)
        result.url = url
        result.statusCode = 200
        result.statusText = "OK"

        val matcher = COMPILED_DATA_URL_PATTERN.matcher(url)

        try {
            if (matcher.matches()) {
                val data = matcher.toMatchResult()
                val mediaType = data.group(1)
                val base64 = data.group(2)
                result.headers = arrayOf("Content-Type", mediaType!!)
                // The body is the group 2 text encoded as bytes and emitted as a single chunk.
                result.bodyStreamReaderThread = HttpStreamReaderThread(url, flowOf(base64!!.encodeToByteArray()))
            } else {
                if (TheoLogger.IS_LOGGING_ENABLED) {
                    Log.w("THEO_HTTP", "Failed to parse data url.")
                }
                result.error = Exception("Failed to parse data url.")
            }
        } catch (e: Exception) {
            if (TheoLogger.IS_LOGGING_ENABLED) {
                Log.w("THEO_HTTP", "Failed to extract data from data url: " + e.message)
            }
            result.error = e
        }

        return result
    }

    fun makeRequest(options: RequestOptions, requestId: String, callback: RequestResultCallback): AbortController {
        val abortController = AbortController()

        if (options.url.startsWith("data:")) {
            val result = getDataResult(requestId, options.url)
            callback.onComplete(requestId, result)
            return abortController
        }

        CoroutineScope(Dispatchers.IO).launch {
            val requestTask = RequestTask(options, requestId, abortController, network)
            val result = requestTask.execute()
            callback.onComplete(requestId, result)
        }

        return abortController
    }
}
