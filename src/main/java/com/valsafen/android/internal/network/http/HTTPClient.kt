/*
 * Declares a contract for sending one HTTP request and getting an HTTPResponse back, plus a
 * provider that gives out a client for a Context.
 */
package com.valsafen.android.internal.network.http

import android.content.Context

import com.valsafen.android.api.network.http.HTTPInterceptor
import com.valsafen.android.api.network.http.RequestMediaType
import com.valsafen.android.api.network.http.RequestSubType
import com.valsafen.android.api.network.http.RequestType
import com.valsafen.android.api.network.http.ResponseType
import com.valsafen.android.internal.e1.HTTPResponse

import java.net.URL

interface HTTPClient {
    /**
     * Only method, url and headers must be passed; body defaults to null, the four type tags to
     * UNKNOWN, both timeouts to 30_000 and interceptors to an empty list.
     */
    fun request(
        method: String,
        url: URL,
        headers: Map<String, String>,
        body: ByteArray? = null,
        type: RequestType = RequestType.UNKNOWN,
        subType: RequestSubType = RequestSubType.UNKNOWN,
        mediaType: RequestMediaType = RequestMediaType.UNKNOWN,
        responseType: ResponseType = ResponseType.UNKNOWN,
        connectTimeout: Int = 30_000,
        readTimeout: Int = 30_000,
        interceptors: List<HTTPInterceptor> = emptyList(),
    ): HTTPResponse

    /**
     * Being a fun interface, it can be given as a lambda from Context to HTTPClient.
     */
    fun interface Provider {
        fun getSharedInstance(context: Context): HTTPClient
    }
}
