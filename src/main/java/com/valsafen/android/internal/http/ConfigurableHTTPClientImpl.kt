/*
 * Chooses one HTTP backend from the options and forwards every request to it. The constructor
 * selects a provider and takes its shared instance. Setting options to a different value selects
 * again, so later requests use the new backend, while requests already created keep the client
 * that made them. Selection prefers HttpEngine, then Cronet, then URLConnection.
 */
package com.valsafen.android.internal.http

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.ext.SdkExtensions
import android.util.Log
import com.valsafen.android.api.network.http.HTTPInterceptor
import com.valsafen.android.api.network.http.RequestMediaType
import com.valsafen.android.api.network.http.RequestSubType
import com.valsafen.android.api.network.http.RequestType
import com.valsafen.android.api.network.http.ResponseType
import com.valsafen.android.internal.cronet.CronetProvider
import com.valsafen.android.internal.http2.AbstractHttpRequest
import com.valsafen.android.internal.log.Logger
import com.valsafen.android.internal.httpengine.HttpEngineProvider
import com.valsafen.android.internal.network.http.ConfigurableHTTPClient
import com.valsafen.android.internal.network.http.ConfigurableHTTPClient.HTTPOptions
import com.valsafen.android.internal.network.http.HTTPClient
import com.valsafen.android.internal.network.urlconnection.UrlConnectionProvider
import java.net.URL

class ConfigurableHTTPClientImpl @JvmOverloads constructor(
    private val context: Context,
    options: HTTPOptions = HTTPOptions()
) : ConfigurableHTTPClient {

    private var client: HTTPClient = selectProvider(options).getSharedInstance(context)

    override var options: HTTPOptions = options
        set(value) {
            // Equal options are ignored, so assigning the same value again neither reselects the
            // provider nor logs the choice again.
            if (field != value) {
                field = value
                client = selectProvider(value).getSharedInstance(context)
            }
        }

    /**
     * Checks run in order: HttpEngine if enabled and the platform check passes, then Cronet if
     * enabled and available for this context, otherwise URLConnection. With useHttpEngine false,
     * the result is always URLConnection.
     */
    @SuppressLint("ObsoleteSdkInt")
    fun selectProvider(options: HTTPOptions): HTTPClient.Provider {
        // HttpEngine needs API 30+ with S extension version 7 or higher
        return if (
            options.useHttpEngine && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && SdkExtensions.getExtensionVersion(Build.VERSION_CODES.S) >= 7
        ) {
            // The choice goes to logcat and is also dispatched through Logger, but only while the
            // THEO_HTTP tag is enabled.
            if (Logger.isTagEnabled("THEO_HTTP")) {
                Log.v("THEO_HTTP", "Using HttpEngine")
                Logger.dispatchLog(Log.VERBOSE, "THEO_HTTP", "Using HttpEngine")
            }
            HttpEngineProvider
        } else if (options.useHttpEngine && CronetProvider.isAvailable(context)) {
            if (Logger.isTagEnabled("THEO_HTTP")) {
                Log.v("THEO_HTTP", "Using CronetEngine")
                Logger.dispatchLog(Log.VERBOSE, "THEO_HTTP", "Using CronetEngine")
            }
            CronetProvider
        } else {
            if (Logger.isTagEnabled("THEO_HTTP")) {
                Log.v("THEO_HTTP", "Using URLConnection")
                Logger.dispatchLog(Log.VERBOSE, "THEO_HTTP", "Using URLConnection")
            }
            UrlConnectionProvider
        }
    }

    override fun request(
        method: String,
        url: URL,
        headers: Map<String, String>,
        body: ByteArray?,
        type: RequestType,
        subType: RequestSubType,
        mediaType: RequestMediaType,
        responseType: ResponseType,
        connectTimeout: Int,
        readTimeout: Int,
        interceptors: List<HTTPInterceptor>
    ): AbstractHttpRequest {
        // Every argument passes unchanged to whichever client is selected at the moment of the
        // call.
        return client.request(method, url, headers, body, type, subType, mediaType, responseType, connectTimeout, readTimeout, interceptors)
    }
}
