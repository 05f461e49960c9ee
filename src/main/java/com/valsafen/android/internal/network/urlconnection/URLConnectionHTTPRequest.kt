/*
 * Performs one HTTP(S) request through HttpURLConnection and turns the reply into an HttpResponse
 * with a buffered streaming body. fetchResponse opens and configures the connection inside
 * runInterruptible, stores it in the shared connection field, and passes it to createResponse.
 * createResponse writes any POST or PUT body, checks for a 3xx redirect, saves the response
 * cookies and wraps the response stream. A redirect disconnects, resolves Location against the
 * current url and calls fetchResponse again, so the field then points at the newest connection.
 * Closing the body stream or calling release disconnects that connection, and close cancels the
 * job scoped to the body.
 */
package com.valsafen.android.internal.network.urlconnection

import android.util.Log

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.valsafen.android.api.network.http.HTTPInterceptor
import com.valsafen.android.api.network.http.HTTPRequest
import com.valsafen.android.api.network.http.RequestMediaType
import com.valsafen.android.api.network.http.RequestSubType
import com.valsafen.android.api.network.http.RequestType
import com.valsafen.android.api.network.http.ResponseType
import com.valsafen.android.internal.http2.AbstractHttpRequest
import com.valsafen.android.internal.http2.HttpResponse
import com.valsafen.android.internal.http2.ResponseBodies
import com.valsafen.android.internal.http2.SSLConfig
import com.valsafen.android.internal.network.getCookieHeader
import com.valsafen.android.internal.network.storeCookiesFromHeaders
import com.valsafen.android.internal.flow.LoggerImpl

import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream
import java.net.CookieHandler
import java.net.CookieManager
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

import javax.net.ssl.HttpsURLConnection

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runInterruptible

internal open class URLConnectionHTTPRequest(
    method: String,
    url: URL,
    headers: Map<String, String>,
    body: ByteArray? = null,
    type: RequestType = RequestType.UNKNOWN,
    subType: RequestSubType = RequestSubType.UNKNOWN,
    mediaType: RequestMediaType = RequestMediaType.UNKNOWN,
    responseType: ResponseType = ResponseType.UNKNOWN,
    connectTimeout: Int = 30000,
    readTimeout: Int = 30000,
    interceptors: List<HTTPInterceptor> = emptyList()
) : AbstractHttpRequest(
    method, url, headers, body, type, subType, mediaType, responseType, connectTimeout, readTimeout, interceptors
), HTTPRequest, AutoCloseable {

    /**
     * Set just before connect and read by redirect handling, release and the body stream's close,
     * so each acts on the latest connection.
     */
    private var connection: HttpURLConnection? = null
    /**
     * Never reset, so at most two manual redirects are followed across all fetches on one
     * instance.
     */
    private var numberOfRedirections = 0
    private var runningRequestJob: Job? = null

    /**
     * Resolved on first use: the process-wide default handler if one is installed, otherwise a new
     * CookieManager that belongs to this instance alone.
     */
    private val cookieHandler: CookieHandler by lazy {
        CookieHandler.getDefault() ?: CookieManager()
    }

    /**
     * Writing the body works only because fetchResponse set doOutput before connecting. Reading
     * headerFields afterwards sends the request and waits for the response headers.
     */
    private suspend fun createResponse(connection: HttpURLConnection): HttpResponse {
        if (method == "POST" || method == "PUT") {
            body?.let {
                connection.outputStream.write(it)
            }
        }
        val redirectionResponse = handleRedirectionIfNeeded(connection.headerFields)
        if (redirectionResponse != null) {
            return redirectionResponse
        }

        // Store response cookies if need be.
        storeCookiesFromHeaders(cookieHandler, connection.url.toURI(), connection.headerFields)

        // Build http response.
        val responseURL = connection.url
        val responseHeaders = ErrorCode2.flattenHeaders(connection.headerFields)

        val responseCode = connection.responseCode
        val responseMessage = connection.responseMessage
        // errorStream is non-null only when the server answered with an error and sent a body, so
        // successful replies fall back to inputStream.
        val responseStream = connection.errorStream ?: connection.inputStream
        val responseBodies = wrapResponseStream(responseStream)

        return HttpResponse(this, responseURL, responseHeaders, responseCode, responseMessage, responseBodies)
    }

    @Throws(IOException::class)
    override suspend fun fetchResponse(): HttpResponse? {
        try {
            // The blocking setup and connect run interruptibly, so cancelling the calling
            // coroutine interrupts the thread instead of waiting out the timeouts.
            val connection = runInterruptible {
                // Open connection & set request method.
                val connection = openConnection(url)
                connection.requestMethod = method
                connection.useCaches = true

                // Set connection & read timeout.
                connection.connectTimeout = connectTimeout
                connection.readTimeout = readTimeout

                // Allow redirections.
                connection.instanceFollowRedirects = true

                // Add custom headers if present.
                headers.forEach { (key, value) ->
                    connection.addRequestProperty(key, value)
                }
                // Handle cookies.
                if (!headers.containsKey("Cookie")) {
                    val headerKey = "Cookie"
                    // Stored cookies are added only when the caller gave no header named exactly
                    // Cookie, so an explicit value is never merged with stored ones.
                    val cookieHeader = getCookieHeader(cookieHandler, url.toURI(), connection.requestProperties)
                    if (cookieHeader != null) {
                        connection.addRequestProperty(headerKey, cookieHeader)
                    }
                }

                // Enable request body output before connecting.
                if ((method == "POST" || method == "PUT") && body != null) {
                    // doOutput has to be set before connect, because HttpURLConnection rejects it
                    // once connected.
                    connection.doOutput = true
                }

                // Assigned before connect so that the catch block's release can disconnect it even
                // when connect fails.
                this.connection = connection

                // Establish connection.
                connection.connect()
                connection
            }
            return createResponse(connection)
        } catch (e: Exception) {
            // Any failure, cancellation included, disconnects the current connection before the
            // exception propagates.
            release()
            throw e
        }
    }

    private suspend fun handleRedirectionIfNeeded(headers: Map<String, List<String>>): HttpResponse? {
        val connection = this.connection ?: return null
        val responseCode: Int = connection.responseCode
        if (responseCode in 300..399) {
            // This is a redirection
            if (numberOfRedirections < 2) {
                headers["Location"]?.firstOrNull()?.let { redirectionLocation ->
                    if (LoggerImpl.isTagEnabled("THEO_HTTP")) {
                        val message = "Received status code [$responseCode], with redirection URL to [$redirectionLocation]"
                        Log.v("THEO_HTTP", message)
                        LoggerImpl.dispatchLog(Log.VERBOSE, "THEO_HTTP", message)
                    }
                    numberOfRedirections++
                    connection.disconnect()
                    url = URL(url, redirectionLocation)
                    // The nested call opens a new connection and its response is returned
                    // unchanged through createResponse.
                    return fetchResponse()
                }
            }
        }
        return null
    }

    /**
     * Tries to disconnect from the underlying connection (if one is present).
     */
    override fun release() {
        this.connection?.disconnect()
    }

    private fun wrapResponseStream(stream: InputStream): ResponseBodies {
        val parentJob = Job()
        runningRequestJob = parentJob
        // Adding a fresh Job replaces ioScope's own job in the context, so close can cancel body
        // work without cancelling ioScope.
        val scope = CoroutineScope(ioScope.coroutineContext + parentJob)
        val bufferedStream = DisconnectingBufferedInputStream(stream)
        return ResponseBodies.StreamBody(bufferedStream, scope)
    }

    open fun openConnection(url: URL): HttpURLConnection {
        // Wraps the connection for Firebase Performance monitoring before it is checked for
        // HTTP(S).
        val connection: URLConnection = FirebasePerfUrlConnection.instrument(url.openConnection())
        return toHttpConnection(connection)
    }

    private fun toHttpConnection(connection: URLConnection): HttpURLConnection {
        if (connection is HttpsURLConnection) {
            // SSL
            val sharedInstance = SSLConfig.getSharedInstance(null)
            if (sharedInstance != null) {
                connection.sslSocketFactory = sharedInstance.socketFactory
            }
            connection.hostnameVerifier = ErrorCode2.hostNameVerifier
            return connection
        } else if (connection is HttpURLConnection) {
            return connection
        }
        throw IllegalArgumentException("Unsupported protocol [${url.protocol}], Only Http(s) is supported.")
    }

    override fun close(cause: String?) {
        // Cancels only the body scope and leaves the connection open, unlike release.
        runningRequestJob?.let { it.cancel("request closed with cause: $cause") }
    }

    /**
     * Uses a 64 KiB buffer. Closing the body disconnects the request's current connection, so a
     * consumer that closes the stream also frees the socket.
     */
    private inner class DisconnectingBufferedInputStream(stream: InputStream) :
        BufferedInputStream(stream, 65536) {

        @Throws(IOException::class)
        override fun close() {
            this@URLConnectionHTTPRequest.connection?.disconnect()
            super.close()
        }
    }
}
