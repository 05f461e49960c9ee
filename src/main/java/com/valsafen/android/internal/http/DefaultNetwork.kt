/*
 * Holds a network configuration and a list of HTTP interceptors, and builds requests through a
 * configurable client. Setting the configuration pushes matching HTTPOptions into the client. Each
 * request gets a snapshot of the interceptors registered at that moment.
 */
package com.valsafen.android.internal.http

import com.valsafen.android.api.network.Network
import com.valsafen.android.api.network.http.HTTPInterceptor
import com.valsafen.android.api.network.http.RequestMediaType
import com.valsafen.android.api.network.http.RequestSubType
import com.valsafen.android.api.network.http.RequestType
import com.valsafen.android.api.network.http.ResponseType
import com.valsafen.android.api.player.NetworkConfiguration
import com.valsafen.android.internal.http2.AbstractHttpRequest
import com.valsafen.android.internal.network.http.ConfigurableHTTPClient
import com.valsafen.android.internal.network.http.ConfigurableHTTPClient.HTTPOptions
import com.valsafen.android.internal.network.urlconnection.UrlConnectionProvider
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList

class DefaultNetwork(configuration: NetworkConfiguration? = null, private val client: ConfigurableHTTPClient = UrlConnectionProvider.instance) : Network {

    var configuration: NetworkConfiguration? = null
        set(value) {
            field = value
            // A null configuration maps to useHttpEngine false, so clearing it sets the client's
            // options to the non-engine value.
            client.options = HTTPOptions(value?.useHttpEngine ?: false)
        }

    /**
     * Assigning through the property runs the setter, so the constructor argument also reaches the
     * client's options. This runs before the interceptor list is created, which the setter does
     * not touch.
     */
    init {
        this.configuration = configuration
    }

    /**
     * Copy-on-write lets interceptors be added or removed while another thread copies the list for
     * a request.
     */
    private val interceptors = CopyOnWriteArrayList<HTTPInterceptor>()

    override fun addHTTPInterceptor(interceptor: HTTPInterceptor) {
        interceptors.add(interceptor)
    }

    override fun removeHTTPInterceptor(interceptor: HTTPInterceptor) {
        interceptors.remove(interceptor)
    }

    fun createInterceptableRequest(method: String, url: URL, headers: Map<String, String>, body: ByteArray? = null, type: RequestType = RequestType.UNKNOWN, subType: RequestSubType = RequestSubType.UNKNOWN, mediaType: RequestMediaType = RequestMediaType.UNKNOWN, responseType: ResponseType = ResponseType.UNKNOWN, connectTimeout: Int = 30000, readTimeout: Int = 30000): AbstractHttpRequest {
        // The interceptor list is copied, so adding or removing interceptors later does not affect
        // requests already created. Both timeouts default to 30000.
        return client.request(method, url, headers, body, type, subType, mediaType, responseType, connectTimeout, readTimeout, CopyOnWriteArrayList(interceptors))
    }
}
