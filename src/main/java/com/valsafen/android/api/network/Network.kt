package com.valsafen.android.api.network

import com.valsafen.android.api.network.http.HTTPInterceptor

/** The player's network: interceptors that see each of its HTTP requests and responses. */
interface Network {
    fun addHTTPInterceptor(interceptor: HTTPInterceptor)
    fun removeHTTPInterceptor(interceptor: HTTPInterceptor)
}
