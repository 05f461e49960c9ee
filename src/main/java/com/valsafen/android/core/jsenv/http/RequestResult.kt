/*
 * Collects one request's response metadata, its body reader, or the caught error with its type.
 */
package com.valsafen.android.core.jsenv.http

/**
 * The result of an http request.
 */
internal class RequestResult(
    val requestId: String,
){
    var url: String? = null
    var error: Exception? = null
    var errorType: ErrorType = ErrorType.UNKNOWN
    var statusCode: Int = 0
    var statusText: String? = null
    var headers: Array<String> = arrayOf()

    /**
     * Volatile so that a value written in execute is visible to an abort listener running on
     * another thread.
     */
    @Volatile
    var bodyStreamReaderThread: HttpStreamReaderThread? = null
}
