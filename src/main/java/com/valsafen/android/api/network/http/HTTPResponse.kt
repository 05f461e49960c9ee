package com.valsafen.android.api.network.http

import java.net.URL

/** The answer to an [HTTPRequest]; its body is read apart. */
interface HTTPResponse {
    val request: HTTPRequest
    val url: URL
    val headers: Map<String, String>
    val status: Int
    val statusText: String?
}
