/*
 * Wraps one OkHttpClient, configured once at construction, and creates calls for requests through
 * it. Connect and read timeouts are both DEFAULT_TIMEOUT seconds.
 */
package com.gigya.android.sdk.network.adapter

import com.gigya.android.sdk.GigyaLogger
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor

internal class NetworkClient {

    private val okHttpClient: OkHttpClient

    init {
        val builder = OkHttpClient.Builder()
        builder.connectTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.SECONDS)
        builder.readTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.SECONDS)
        // Debug mode is checked only at construction; when it is on, full request and response
        // bodies are logged.
        if (GigyaLogger.isDebug())
            builder.addInterceptor(
                    HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)
            )
        okHttpClient = builder.build()
    }

    fun newCall(request: Request): Call {
        return okHttpClient.newCall(request)
    }

    companion object {
        const val DEFAULT_TIMEOUT = 30
    }
}
