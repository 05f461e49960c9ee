/*
 * Builds and sends one HTTP request from the given options and packs either the response or the
 * failure into a RequestResult. execute first registers an abort listener. It then turns the
 * options' flat header array into a map, adds a Content-Type when a body exists, encodes the body,
 * and opens the request through the intercepting network. The body is not read here: it is wrapped
 * in an HttpStreamReaderThread on the result, which the abort listener can stop. Exceptions are
 * returned in the result rather than thrown.
 */
package com.valsafen.android.core.jsenv.http

import android.util.Log
import com.valsafen.android.core.jsenv.AbortController
import com.valsafen.android.internal.common.TheoLogger
import com.valsafen.android.internal.http.HTTPRequestImpl
import com.valsafen.android.internal.http.HTTPResponseImpl
import com.valsafen.android.internal.network.InterceptingNetwork
import java.net.URL
import java.nio.charset.Charset
import java.util.HashMap
import java.util.Locale

internal class RequestTask(
    private val options: RequestOptions,
    private val requestId: String,
    private val abortController: AbortController,
    private val network: InterceptingNetwork
){

    /**
     * The same charset names the text/plain Content-Type and encodes a string body, so the
     * declared charset matches the bytes that are sent.
     */
    private val CHARSET = Charset.defaultCharset()


    /**
     * A failure during abort is only logged, so the abort listener still goes on to close the
     * request.
     */
    private fun abortBodyStreamReaderThread(result: RequestResult) {
        try {
            result.bodyStreamReaderThread?.abort()
        } catch (abortException: Exception) {
            if (TheoLogger.IS_LOGGING_ENABLED) {
                Log.w("THEO_HTTP", "Aborted Stream Reader Thread: [${result.url}]")
            }
        }
    }

    /**
     * Assures that the content-type header is given (or replaced) when present in the request body.
     * Additionally, it enforces the UTF-8 format.
     */
    private fun handleContentTypeHeader(headers: MutableMap<String, String>, contentType: String?) {
        val bodyString = options.bodyString
        if (bodyString != null && bodyString.isNotEmpty()) {
            // A Content-Type supplied by the caller is kept as given and is only checked. A
            // non-UTF-8 charset throws, and execute's catch turns that into a failed result.
            if(contentType == null) {
                headers["Content-Type"] = "text/plain;charset=${CHARSET.name()}"
            }
            else {
                assertCorrectContentTypeHeader(contentType)
            }
        }
        else if(options.bodyByteBuffer != null && options.bodyByteBuffer!!.limit() > 0 && contentType == null) {
            // A byte-buffer body with no Content-Type gets application/octet-stream, while an
            // empty buffer adds no header.
            headers["Content-Type"] = "application/octet-stream"
        }
    }



    private fun headersToArray(headers: Map<String, String>): Array<String> {
        // Produces the same alternating key, value layout that options.headers uses, e.g. {A=1}
        // becomes ["A","1"].
        return headers.entries.flatMap { entry -> listOf(entry.key, entry.value) }.toTypedArray()
    }

    @Suppress("ThrowableNotThrown")
    suspend fun execute(): RequestResult {
        var request: HTTPRequestImpl? = null
        val result = RequestResult(requestId)

        // The listener reads request and the reader thread only when it fires. If the abort comes
        // before they are created, both are null and nothing is closed here.
        abortController.addAbortListener {
            if (TheoLogger.IS_LOGGING_ENABLED) {
                Log.w("THEO_HTTP", "Aborting http request: [${options.url}]")
            }
            abortBodyStreamReaderThread(result)
            request?.close("abort")
        }

        try {
            // Throwing here sends an already-aborted controller through the catch, so a result
            // with error set is returned and nothing is sent.
            if (abortController.isAborted()) {
                throw IllegalStateException("aborted");
            }

            val url = URL(options.url)
            val headers = HashMap<String, String>()
            var contentType: String? = null
            // headers are given as a flat array of key/value pairs
            for (i in 0 until options.headers.size - 1 step 2) {
                val key = options.headers[i]
                val value = options.headers[i + 1]
                headers[key] = value
                if ("content-type".equals(key, ignoreCase = true)) {
                    contentType = value
                }
            }

            // This runs after the copy loop, so it overrides any Cookie header taken from options.
            if(options.omitCookies) {
                headers["Cookie"] = "";
            }

            handleContentTypeHeader(headers, contentType)

            val body: ByteArray?
            val bodyByteBuffer = options.bodyByteBuffer
            // A non-empty byte buffer takes priority over bodyString, and get advances the
            // buffer's position. An empty string or no body at all gives a null body.
            body = if (bodyByteBuffer != null && bodyByteBuffer.limit() > 0) {
                val dst = ByteArray(bodyByteBuffer.limit())
                bodyByteBuffer.get(dst)
                dst
            }
            else options.bodyString?.let {
                if(it.isNotEmpty()) it.toByteArray(CHARSET) else null
            }

            request = network.createInterceptableRequest(
                options.method,
                url,
                headers,
                body,
                options.type,
                options.subType,
                options.mediaType,
                options.responseType,
                options.connectTimeout,
                options.readTimeout
            )

            // If open returns another response type, the cast throws and the catch below handles
            // it.
            val response = request.open() as HTTPResponseImpl

            // fill result object:
            result.url = response.url.toString()
            result.headers = headersToArray(response.headers)
            result.statusCode = response.status
            result.statusText = response.statusText
            // Stored on the result so that the abort listener can still stop body reading after
            // execute has returned.
            result.bodyStreamReaderThread = HttpStreamReaderThread(response.url.toString(), response.getBodyAsFlow())

            if(result.statusCode > 300 && TheoLogger.IS_LOGGING_ENABLED) {
                Log.w("THEO_HTTP", "Http request Failed: [${options.url}], code: [${result.statusCode}], text: [${result.statusText}]")
            }
            return result
        } catch (ex: Exception) {
            if (TheoLogger.IS_LOGGING_ENABLED) {
                Log.w("THEO_HTTP", "Http request Failed: [${options.url}], error: ${ex.message}")
            }
            // request is still null when the failure comes before it is created, for example from
            // a bad URL or a rejected Content-Type.
            request?.close("exception: " + ex.message)
            result.error = ex
            result.errorType = ErrorType.fromException(ex)
            return result
        }
    }

    companion object {
        fun assertCorrectContentTypeHeader(contentHeaderValue: String?) {
            if(contentHeaderValue != null) {
                if(contentHeaderValue.lowercase(Locale.ROOT).contains("charset=")) {
                    // Example: "text/html; charset=\"UTF-8\"" lowercases and matches, while
                    // "charset=utf-16" fails require with IllegalArgumentException. Values without
                    // charset= skip this check.
                    val match = ".*charset=[\"]?utf-8[\"]?([,;]|\$).*".toRegex().matches(contentHeaderValue.lowercase(Locale.ROOT));
                    require(match) {
                        "Invalid Content-Type header given, charset needs to be omitted or equal utf-8"
                    }
                }
            }
        }
    }
}
