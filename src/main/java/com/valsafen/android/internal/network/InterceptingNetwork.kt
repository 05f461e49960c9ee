/*
 * Keeps the HTTP interceptors that callers register and builds HTTPRequestImpl objects that carry
 * them, along with the request's method, URL, headers, body, classification and timeouts.
 */
package com.valsafen.android.internal.network

import com.valsafen.android.api.network.Network
import com.valsafen.android.api.network.http.HTTPInterceptor
import com.valsafen.android.api.network.http.RequestMediaType
import com.valsafen.android.api.network.http.RequestSubType
import com.valsafen.android.api.network.http.RequestType
import com.valsafen.android.api.network.http.ResponseType
import com.valsafen.android.internal.http.HTTPRequestImpl

import java.net.URL

/**
 * Manages interceptors.
 */
class InterceptingNetwork : Network {

    /**
     * Duplicates are kept, so adding the same interceptor twice registers it twice. remove drops
     * only the first equal entry.
     */
    private val interceptors = ArrayList<HTTPInterceptor>()

    override fun addHTTPInterceptor(interceptor: HTTPInterceptor) {
        interceptors.add(interceptor)
    }

    override fun removeHTTPInterceptor(interceptor: HTTPInterceptor) {
        interceptors.remove(interceptor)
    }

    /**
     * Creates a new [HTTPRequestImpl] instance with the currently registered interceptors.
     */
    internal fun createInterceptableRequest(
        method: String,
        url: URL,
        headers: Map<String, String>,
        body: ByteArray? = null,
        type: RequestType = RequestType.UNKNOWN,
        subType: RequestSubType = RequestSubType.UNKNOWN,
        mediaType: RequestMediaType = RequestMediaType.UNKNOWN,
        responseType: ResponseType = ResponseType.UNKNOWN,
        connectTimeout: Int = 30000,
        readTimeout: Int = 30000
    ): HTTPRequestImpl {
        // Headers are copied into a new mutable map, so changes made through the request do not
        // reach the caller's map. The interceptors list is passed as is, not copied here.
        return HTTPRequestImpl(
            method, url, headers.toMutableMap(), body, type, subType, mediaType, responseType, connectTimeout, readTimeout, interceptors
        )
    }
}
