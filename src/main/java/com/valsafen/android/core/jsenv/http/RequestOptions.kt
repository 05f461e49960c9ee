/*
 * Holds the settings of one request for HttpClientBridge. Only the URL is required; everything
 * else starts as a GET with no headers, null bodies, unknown type fields and timeouts of zero.
 */
package com.valsafen.android.core.jsenv.http

import com.valsafen.android.api.network.http.RequestMediaType
import com.valsafen.android.api.network.http.RequestSubType
import com.valsafen.android.api.network.http.RequestType
import com.valsafen.android.api.network.http.ResponseType
import java.nio.ByteBuffer

internal class RequestOptions(url: String) {
    var url: String = url
    var method: String = "GET"
    var omitCookies = false
    var headers: Array<String> = arrayOf<String>()
    var bodyString: String? = null
    var bodyByteBuffer: ByteBuffer? = null
    var type: RequestType = RequestType.UNKNOWN
    var subType: RequestSubType = RequestSubType.UNKNOWN
    var mediaType: RequestMediaType = RequestMediaType.UNKNOWN
    var responseType: ResponseType = ResponseType.UNKNOWN
    var connectTimeout = 0
    var readTimeout = 0
}
