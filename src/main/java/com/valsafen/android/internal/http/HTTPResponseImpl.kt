/*
 * Implements an HTTP response whose body can be read only once, as bytes, as a Flow or as an
 * InputStream, or handed over to an interceptable copy. Every one of these paths goes through
 * consumeBody, which clears the stored body, so any second read of any kind throws
 * IllegalStateException.
 */
package com.valsafen.android.internal.http

import com.valsafen.android.api.network.http.HTTPRequest
import com.valsafen.android.api.network.http.HTTPResponse
import kotlinx.coroutines.flow.Flow
import java.io.IOException
import java.io.InputStream
import java.net.URL

internal class HTTPResponseImpl(
    override val request: HTTPRequest,
    override val url: URL,
    override val headers: Map<String, String>,
    override val status: Int,
    override val statusText: String?,
    body: HTTPResponseBody,
) : HTTPResponse {
    /**
     * A null value means the body has already been taken.
     */
    private var body: HTTPResponseBody? = body

    // The body can be taken only once; later calls throw.
    fun consumeBody(): HTTPResponseBody {
        val body = body ?: throw IllegalStateException("Response body already consumed")
        this.body = null
        return body
    }

    suspend fun getBody(): ByteArray {
        return consumeBody().toByteArray()
    }

    fun getBodyAsFlow(bufferSize: Int = 65536): Flow<ByteArray> {
        return consumeBody().toFlow(bufferSize)
    }

    @Throws(IOException::class)
    fun getBodyAsStream(bufferSize: Int = 65536): InputStream {
        return consumeBody().toInputStream(bufferSize)
    }

    /**
     * Copies the headers into a mutable map and moves the body into the new response, so reading
     * the body from this response afterwards throws.
     */
    fun toInterceptable(): InterceptableHTTPResponseImpl = InterceptableHTTPResponseImpl(
        request, url, headers.toMutableMap(), status, statusText, consumeBody()
    )

}
