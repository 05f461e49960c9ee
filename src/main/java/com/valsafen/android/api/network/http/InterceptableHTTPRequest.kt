package com.valsafen.android.api.network.http

import java.net.URL

/** A request an [HTTPInterceptor] may change before it is sent, or answer itself. */
interface InterceptableHTTPRequest {
    var method: String
    var url: URL
    var headers: Map<String, String>
    var body: ByteArray?
    val type: RequestType
    val subType: RequestSubType
    val mediaType: RequestMediaType
    val responseType: ResponseType
    var connectTimeout: Int
    var readTimeout: Int

    /** Answers the request with this response; nothing is sent. */
    fun respondWith(response: CompleteHTTPResponse)
}
