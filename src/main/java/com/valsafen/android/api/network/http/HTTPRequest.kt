/*
 * A read-only request: InterceptableHTTPRequest has the same members but lets the method, url,
 * headers, body and both timeouts be changed.
 */
package com.valsafen.android.api.network.http

import java.net.URL

/** An HTTP request of the player. */
interface HTTPRequest {
    val method: String
    val url: URL
    val headers: Map<String, String>
    val body: ByteArray?
    val type: RequestType
    val subType: RequestSubType
    val mediaType: RequestMediaType
    val responseType: ResponseType
    val connectTimeout: Int
    val readTimeout: Int
}
