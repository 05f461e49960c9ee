package com.valsafen.android.internal.http

import com.valsafen.android.api.network.http.BodyInterceptor
import com.valsafen.android.api.network.http.ChunkInterceptor
import com.valsafen.android.api.network.http.HTTPRequest
import com.valsafen.android.api.network.http.InterceptableHTTPResponse
import com.valsafen.android.internal.common.toByteArray
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import java.net.URL

/**
 * Interceptable HTTP Response that can be accessed from all interceptors. The difference to the `HTTPResponseImpl`
 * is that this class has a body flow that can be modified.
 *
 * @property request       HTTP Request
 * @property url           HTTP Response URL
 * @property headers       HTTP Response headers
 * @property status        HTTP Response status code
 * @property statusText    HTTP Response status text
 */
internal class InterceptableHTTPResponseImpl(
    override val request: HTTPRequest,
    url: URL,
    headers: Map<String, String>,
    status: Int,
    statusText: String?,
    private val body: HTTPResponseBody
) : InterceptableHTTPResponse {

    /**
     * All four setters share the lock check, so edits are only possible before finish.
     */
    override var url: URL = url
        set(value) {
            checkNotLocked()
            field = value
        }

    override var headers: Map<String, String> = headers
        set(value) {
            checkNotLocked()
            field = value
        }

    override var status: Int = status
        set(value) {
            checkNotLocked()
            field = value
        }

    override var statusText: String? = statusText
        set(value) {
            checkNotLocked()
            field = value
        }

    /**
     * Current body of the response. May be either the original body, or a modified one.
     */
    private var bodyFlow: Flow<ByteArray>? = null

    /**
     * Whether the response is locked against further edits.
     */
    private var locked = false

    fun checkNotLocked() {
        if (locked) {
            throw IllegalStateException("Cannot modify response after response interceptor has returned")
        }
    }

    /**
     * With no interceptor registered, the original body is returned untouched; otherwise the
     * chained flow is wrapped using the original body's scope.
     */
    fun currentBody() = bodyFlow?.let {
        HTTPResponseBody.ByteFlow(it, body.scope)
    } ?: body

    /**
     * Gets the current body flow of the response. If there is none, creates one by converting the original body to flow.
     */
    fun getOrCreateBodyFlow(): Flow<ByteArray> {
        // The flow is created once and stored, so later interceptors build on it rather than
        // restarting from the original body.
        var bodyFlow = this.bodyFlow
        if (bodyFlow == null) {
            bodyFlow = body.toFlow(65536)
            this.bodyFlow = bodyFlow
        }

        return bodyFlow
    }

    /**
     * Locks the response and creates base response class without the ability to intercept.
     */
    internal fun finish(): HTTPResponseImpl {
        // Only one finish is allowed. After locking, every setter and onBody/onChunk throws.
        if (locked) {
            throw IllegalStateException("Response has already been consumed")
        }
        locked = true

        return HTTPResponseImpl(request, url, headers, status, statusText, currentBody())
    }

    override fun onBody(bodyInterceptor: BodyInterceptor) {
        checkNotLocked()

        // Get a previous body flow or create one based on previous body object
        val previousBody = getOrCreateBodyFlow()
        // Interceptors chain: this one reads the previous flow, so interceptors registered earlier
        // run first. The whole body is buffered, then emitted as one array.
        bodyFlow = flow {
            // Wait for the previous body to fully load
            val bytes = previousBody.toByteArray()

            // Emit the body interceptor result
            emit(bodyInterceptor.onBody(bytes))
        }
    }

    /**
     * Each chunk from the previous flow is transformed as it arrives, so this stacks on earlier
     * onBody or onChunk interceptors in registration order.
     */
    override fun onChunk(chunkInterceptor: ChunkInterceptor) {
        checkNotLocked()

        // Get a previous body flow or create one based on previous body object
        val previousBody = getOrCreateBodyFlow()

        // Modify each chunk and pass it further
        bodyFlow = previousBody.map(chunkInterceptor::onChunk)
    }
}
