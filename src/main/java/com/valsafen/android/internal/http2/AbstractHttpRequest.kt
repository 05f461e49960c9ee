/*
 * Base class for an HTTP request whose open() runs on its own IO coroutine scope and may be called
 * only once per instance. When interceptors exist, open() copies the request fields into a
 * snapshot, passes it to each onRequest, and lets the snapshot apply itself back to this object.
 * The response is a stored one, if update supplied it, or else the subclass's fetchResponse. Each
 * onResponse then sees it through an interceptable wrapper. Subclasses provide fetchResponse,
 * release and close(reason).
 */
package com.valsafen.android.internal.http2

import android.util.Log
import com.valsafen.android.api.network.http.CompleteHTTPResponse
import com.valsafen.android.api.network.http.HTTPInterceptor
import com.valsafen.android.api.network.http.HTTPRequest
import com.valsafen.android.api.network.http.RequestMediaType
import com.valsafen.android.api.network.http.RequestSubType
import com.valsafen.android.api.network.http.RequestType
import com.valsafen.android.api.network.http.ResponseType
import com.valsafen.android.internal.flow.LoggerImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.flowOf
import java.io.IOException
import java.net.URL

internal abstract class AbstractHttpRequest(
    override var method: String,
    override var url: URL,
    override var headers: Map<String, String>,
    override var body: ByteArray? = null,
    override val type: RequestType = RequestType.UNKNOWN,
    override val subType: RequestSubType = RequestSubType.UNKNOWN,
    override val mediaType: RequestMediaType = RequestMediaType.UNKNOWN,
    override val responseType: ResponseType = ResponseType.UNKNOWN,
    override var connectTimeout: Int = 30000,
    override var readTimeout: Int = 30000,
    private val interceptors: List<HTTPInterceptor> = emptyList()
) : AutoCloseable, HTTPRequest {
    /**
     * Each request owns a scope on Dispatchers.IO, so open's work runs there while the caller only
     * suspends on await.
     */
    val ioScope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    abstract fun close(reason: String?)

    /**
     * AutoCloseable close, for example at the end of a use block, forwards to close(reason) with a
     * null reason.
     */
    override fun close() {
        close(null)
    }

    @Throws(IOException::class)
    abstract fun release()

    /**
     * Set by the first open call, so any later open on the same instance throws
     * IllegalStateException.
     */
    private var opened = false
    /**
     * Set only through update; when non-null, open uses it and skips fetchResponse.
     */
    private var response: HttpResponse? = null

    /**
     * Copies the ten request fields but not the interceptors or stored response, so interceptors
     * edit a separate object.
     */
    fun toSnapshot() = RequestSnapshot(
        method,
        url,
        headers,
        body,
        type,
        subType,
        mediaType,
        responseType,
        connectTimeout,
        readTimeout
    )

    @Throws(IOException::class)
    suspend fun open(): HttpResponse {
        // Everything runs inside async and is awaited, so exceptions thrown here, including the
        // already-opened check, reach the caller of open.
        return ioScope.async {
            if (opened) {
                throw IllegalStateException("Request is already opened")
            }
            opened = true
            // Interceptors run in list order on the same snapshot, and finish then writes the
            // result into this request. The verbose log is written only on this path and only when
            // the THEO_HTTP tag is enabled.
            if (interceptors.isNotEmpty()) {
                val snapshot = toSnapshot()
                interceptors.forEach { it.onRequest(snapshot) }
                snapshot.finish(this@AbstractHttpRequest)
                if (LoggerImpl.isTagEnabled("THEO_HTTP")) {
                    val message = "Opening [$method] connection to [$url] - headers: $headers"
                    Log.v("THEO_HTTP", message)
                    LoggerImpl.dispatchLog(Log.VERBOSE, "THEO_HTTP", message)
                }
            }
            // A response handed in through update replaces the network fetch entirely.
            val response = this@AbstractHttpRequest.response ?: fetchResponse()

            if (interceptors.isEmpty()) {
                return@async response
            } else {
                // The value of finish becomes the result of open. Any exception from onResponse or
                // finish makes release run before it is rethrown.
                try {
                    val interceptable = response.toInterceptable()
                    interceptors.forEach { it.onResponse(interceptable) }
                    interceptable.finish()
                } catch (e: Exception) {
                    release()
                    throw e
                }
            }
        }.await()
    }

    @Throws(IOException::class)
    abstract suspend fun fetchResponse(): HttpResponse

    /**
     * Overwrites the mutable request fields, while the type fields and interceptors stay as built.
     * A non-null complete response becomes an HttpResponse whose body is a one-element flow
     * holding the whole body, and a null response clears any stored one.
     */
    fun update(
        method: String,
        url: URL,
        headers: Map<String, String>,
        body: ByteArray? = null,
        response: CompleteHTTPResponse? = null,
        connectTimeout: Int,
        readTimeout: Int
    ) {
        this.method = method
        this.url = url
        this.headers = headers
        this.body = body
        this.connectTimeout = connectTimeout
        this.readTimeout = readTimeout
        this.response = response?.let { res ->
            HttpResponse(
                res.request,
                res.url,
                res.headers,
                res.status,
                res.statusText,
                ResponseBodyImpl(flowOf(res.body))
            )
        }
    }

}
