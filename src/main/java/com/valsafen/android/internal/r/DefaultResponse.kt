package com.valsafen.android.internal.r

import com.valsafen.android.api.contentprotection.Request
import com.valsafen.android.api.contentprotection.Response

/** A DRM server's answer as received. */
class DefaultResponse(
    override val request: Request,
    override val url: String,
    override val status: Int,
    override val statusText: String,
    override val headers: Map<String, String>,
    override val body: ByteArray?
) : Response
