/*
 * Represents an outgoing request that interceptors may edit before it is sent. Every setter calls
 * checkNotLocked, so edits are allowed only until finish locks the object. finish then passes the
 * method, URL, headers, body, timeouts and any response set by respondWith to an HTTPRequestImpl
 * through update. finish may run only once, and a second call throws.
 */
package com.valsafen.android.internal.http

import com.valsafen.android.api.network.http.CompleteHTTPResponse
import com.valsafen.android.api.network.http.InterceptableHTTPRequest
import com.valsafen.android.api.network.http.RequestMediaType
import com.valsafen.android.api.network.http.RequestSubType
import com.valsafen.android.api.network.http.RequestType
import com.valsafen.android.api.network.http.ResponseType
import java.net.URL

internal class InterceptableRequestImpl(
    method: String,
    url: URL,
    headers: Map<String, String>,
    body: ByteArray? = null,
    override val type: RequestType = RequestType.UNKNOWN,
    override val subType: RequestSubType = RequestSubType.UNKNOWN,
    override val mediaType: RequestMediaType = RequestMediaType.UNKNOWN,
    override val responseType: ResponseType = ResponseType.UNKNOWN,
    connectTimeout: Int = 30_000,
    readTimeout: Int = 30_000,
) : InterceptableHTTPRequest {

    /**
     * Set by finish; once it is true, every setter and respondWith throws.
     */
    private var locked = false
    /**
     * Stays null unless respondWith ran before locking; finish passes it to update together with
     * the request fields.
     */
    private var response: CompleteHTTPResponse? = null

    @Throws(IllegalStateException::class)
    fun checkNotLocked() {
        if (locked) {
            throw IllegalStateException("Cannot modify request after request interceptor has returned")
        }
    }

    override var method: String = method
        @Throws(IllegalStateException::class)
        set(value) {
            checkNotLocked()
            field = value
        }

    override var url: URL = url
        @Throws(IllegalStateException::class)
        set(value) {
            checkNotLocked()
            field = value
        }

    /**
     * Setting this replaces the whole map. finish gives update a mutable copy, so later changes to
     * the map stored here do not reach the request.
     */
    override var headers: Map<String, String> = headers
        @Throws(IllegalStateException::class)
        set(value) {
            checkNotLocked()
            field = value
        }

    override var body: ByteArray? = body
        @Throws(IllegalStateException::class)
        set(value) {
            checkNotLocked()
            field = value
        }

    override var connectTimeout: Int = connectTimeout
        @Throws(IllegalStateException::class)
        set(value) {
            checkNotLocked()
            field = value
        }

    override var readTimeout: Int = readTimeout
        @Throws(IllegalStateException::class)
        set(value) {
            checkNotLocked()
            field = value
        }

    internal fun finish(request: HTTPRequestImpl) {
        // Uses the same flag as checkNotLocked but a different message, because a repeated finish
        // is a misuse by the caller rather than an edit made too late.
        if (locked) {
            throw IllegalStateException("Request has already been consumed")
        }
        locked = true
        request.update(method, url, headers.toMutableMap(), body, response, connectTimeout, readTimeout)
    }

    @Throws(IllegalStateException::class)
    override fun respondWith(response: CompleteHTTPResponse) {
        // A second call made before locking replaces the earlier response.
        checkNotLocked()
        this.response = response
    }
}
