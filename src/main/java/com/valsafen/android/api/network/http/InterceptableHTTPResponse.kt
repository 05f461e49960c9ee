package com.valsafen.android.api.network.http

import java.net.URL

/** A response an [HTTPInterceptor] may change before the player reads it. */
interface InterceptableHTTPResponse {
    val request: HTTPRequest
    var url: URL
    var headers: Map<String, String>
    var status: Int
    var statusText: String?

    /** Hands the whole body to the interceptor, whose result replaces it. */
    fun onBody(bodyInterceptor: BodyInterceptor)

    /** Hands each chunk of the body to the interceptor as it arrives. */
    fun onChunk(chunkInterceptor: ChunkInterceptor)
}
