package com.valsafen.android.api.contentprotection

/** What a DRM server answered to a [Request]. */
interface Response {
    val request: Request
    val url: String
    val status: Int
    val statusText: String
    val headers: Map<String, String>
    val body: ByteArray?
}
