/*
 * Performs one HTTP or HTTPS exchange with HttpURLConnection on the IO dispatcher. open() runs the
 * request interceptors on a copy of the request, then either returns a response supplied through
 * update() or opens a connection, writes any body and builds a streamed response, which finally
 * passes through the response interceptors. Redirects are handled in code up to twice, each time
 * opening a fresh connection to the resolved location. The live connection and the job that reads
 * the body are kept in fields, so failures can disconnect and close() can stop body reading. An
 * instance can be opened only once.
 */
package com.valsafen.android.internal.http

import android.util.Log
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.valsafen.android.api.network.http.CompleteHTTPResponse
import com.valsafen.android.api.network.http.HTTPInterceptor
import com.valsafen.android.api.network.http.HTTPRequest
import com.valsafen.android.api.network.http.RequestMediaType
import com.valsafen.android.api.network.http.RequestSubType
import com.valsafen.android.api.network.http.RequestType
import com.valsafen.android.api.network.http.ResponseType
import com.valsafen.android.internal.common.TheoLogger
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.flow.flowOf

internal class HTTPRequestImpl(
    override var method: String,
    override var url: URL,
    override var headers: MutableMap<String, String>,
    override var body: ByteArray? = null,
    override val type: RequestType = RequestType.UNKNOWN,
    override val subType: RequestSubType = RequestSubType.UNKNOWN,
    override val mediaType: RequestMediaType = RequestMediaType.UNKNOWN,
    override val responseType: ResponseType = ResponseType.UNKNOWN,
    override var connectTimeout: Int = 30000,
    override var readTimeout: Int = 30000,
    private val interceptors: ArrayList<HTTPInterceptor>? = null
) : HTTPRequest, AutoCloseable {

    /**
     * Every open() call and every response-body scope takes its context from this IO scope.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO)
    private var runningRequestJob: Job? = null
    private var connection: HttpURLConnection? = null
    /**
     * Set on the first open() so that a second call fails instead of sending the request again.
     */
    private var opened = false
    /**
     * Only update() assigns this, and when it is set open() returns it without touching the
     * network.
     */
    private var response: HTTPResponseImpl? = null
    /**
     * Counts redirects followed by handleRedirectionIfNeeded over the whole life of this instance,
     * not per connection.
     */
    private var numberOfRedirections = 0

    suspend fun createResponse(connection: HttpURLConnection): HTTPResponseImpl {
        // The body is written only for POST and PUT, the same condition openConnection2 uses for
        // doOutput, so the output stream is never requested on a connection that cannot send one.
        if (method == "POST" || method == "PUT") {
            this.body?.let { connection.outputStream.write(it) }
        }
        // Reading the header fields makes the connection finish the request and read the response
        // head, so this must come after the body is written.
        val headers = HTTPUtils.flattenHeaders(connection.headerFields)

        // Follow a redirect (at most two) if the server sent one
        handleRedirectionIfNeeded(headers)?.let {
            return it
        }

        // For error statuses errorStream is non-null and holds the server's body, so the caller
        // gets that body for both success and failure codes.
        return HTTPResponseImpl(
            this@HTTPRequestImpl,
            connection.url,
            headers,
            connection.responseCode,
            connection.responseMessage,
            createResponseBody(connection.errorStream ?: connection.inputStream),
        )
    }

    override fun close() = close(null)
    /**
     * Cancels only the job of the last response body created, which stops its StreamReader. If no
     * body exists yet this does nothing, and a missing cause shows up as "null" in the message.
     */
    fun close(cause: String? = null) {
        runningRequestJob?.cancel("request closed with cause: $cause")
    }

    suspend fun handleRedirectionIfNeeded(headers: Map<String, String>): HTTPResponseImpl? {
        // Uses the connection stored by openConnection2, so it reflects the most recent connection
        // only.
        val currentConnection = connection ?: return null
        val statusCode = currentConnection.responseCode
        if (!listOf(
                HttpURLConnection.HTTP_MOVED_PERM,
                HttpURLConnection.HTTP_MOVED_TEMP,
                HttpURLConnection.HTTP_SEE_OTHER,
                // temporary and permanent redirect
                307,
                308
            ).contains(statusCode)
        ) {
            return null
        }
        // Allows two redirects. A third redirect response is returned as it is, with its own
        // status and body.
        if (numberOfRedirections >= 2) {
            return null
        }
        val location = headers["Location"] ?: return null
        if (TheoLogger.IS_LOGGING_ENABLED) {
            Log.v(
                "THEO_HTTP",
                "Received status code [$statusCode], with redirection URL to [$location]"
            )
        }
        numberOfRedirections++
        this.url = URL(url, location)
        currentConnection.disconnect()
        return createResponse(openConnection2())
    }

    @Throws(IOException::class)
    suspend fun openConnection2(): HttpURLConnection {
        try {
            // runInterruptible lets coroutine cancellation interrupt the blocking connect on this
            // thread.
            return runInterruptible {
                val connection =
                    toHttpConnection(FirebasePerfUrlConnection.instrument(url.openConnection()) as URLConnection)
                connection.requestMethod = method

                // Enable cache by default
                connection.useCaches = true

                connection.connectTimeout = connectTimeout
                connection.readTimeout = readTimeout
                // HttpURLConnection follows redirects by itself only within the same protocol, so
                // redirect statuses that still come back are handled by handleRedirectionIfNeeded.
                connection.instanceFollowRedirects = true
                connection.doOutput = body != null && (method == "POST" || method == "PUT")
                headers.forEach { (key, value) ->
                    connection.addRequestProperty(key, value)
                }
                // Stored before connect() so that the catch below and the redirect and interceptor
                // paths can disconnect this connection if connecting fails.
                this@HTTPRequestImpl.connection = connection
                connection.connect()
                connection
            }
        } catch (e: Exception) {
            connection?.disconnect()
            throw e
        }
    }

    fun createResponseBody(stream: InputStream): HTTPResponseBody {
        // A fresh Job per body that replaces ioScope's job in the context, so close() cancels this
        // body's reading without cancelling ioScope.
        val runningRequestJob = Job()
        this.runningRequestJob = runningRequestJob
        val requestScope = CoroutineScope(ioScope.coroutineContext + runningRequestJob)
        val reader = StreamReader(stream, this)
        return HTTPResponseBody.ByteStream(reader, scope = requestScope)
    }

    fun toHttpConnection(connection: URLConnection): HttpURLConnection {
        val httpConnection = connection as HttpURLConnection
        return when {
            isHttps() -> {
                val httpsURLConnection = httpConnection as HttpsURLConnection
                // The socket factory is replaced only when a shared instance exists. The hostname
                // verifier is always set on HTTPS.
                AppException.getSharedInstance(null)?.let {
                    httpsURLConnection.sslSocketFactory = it.socketFactory
                }
                httpsURLConnection.hostnameVerifier = HTTPUtils.hostNameVerifier
                httpsURLConnection
            }
            isHttp() -> {
                httpConnection
            }
            else -> {
                throw IllegalArgumentException("Unsupported protocol [${url.protocol}], Only Http(s) is supported.")
            }
        }
    }

    /**
     * Gives the interceptors a separate copy of the request fields. The stored response and the
     * interceptor list are not part of it.
     */
    fun toInterceptableRequest(): InterceptableRequestImpl = InterceptableRequestImpl(
        method,
        url,
        headers,
        body,
        type,
        subType,
        mediaType,
        responseType,
        connectTimeout,
        readTimeout
    )

    fun update(
        method: String,
        url: URL,
        headers: MutableMap<String, String>,
        body: ByteArray? = null,
        response: CompleteHTTPResponse? = null,
        connectTimeout: Int,
        readTimeout: Int
    ) {
        this.method = method
        this.url = url
        this.headers = headers
        this.body = body
        this.connectTimeout = connectTimeout
        this.readTimeout = readTimeout
        // A supplied complete response is wrapped as a one-element flow of its body bytes, which
        // later makes open() skip the network.
        this.response = response?.let {
                HTTPResponseImpl(
                    it.request,
                    it.url,
                    it.headers,
                    it.status,
                    it.statusText,
                   HTTPResponseBody.ByteFlow(flowOf(it.body)),
                )

        }
    }

    fun isHttp() = "http".equals(url.protocol, true)
    fun isHttps() = "https".equals(url.protocol, true)

    @Throws(IOException::class)
    suspend fun open(): HTTPResponseImpl {
        // The whole exchange runs on the IO dispatcher. await() rethrows any exception thrown
        // inside, including the already-opened error.
        return ioScope.async {
            if (opened) {
                throw IllegalStateException("Request is already opened")
            }
            opened = true
            // Each request interceptor sees the same copy in list order. finish() is then handed
            // this instance.
            if (interceptors?.isNotEmpty() == true) {
                val request = toInterceptableRequest()
                interceptors.forEach { interceptor ->
                    interceptor.onRequest(request)
                }
                request.finish(this@HTTPRequestImpl)
                if (TheoLogger.IS_LOGGING_ENABLED) {
                    Log.v(
                        "THEO_HTTP",
                        "Opening [$method] connection to [$url] - headers: $headers"
                    )
                }
            }

            // A response stored through update() takes precedence over opening a connection.
            val response: HTTPResponseImpl = response ?: createResponse(openConnection2())

            if (interceptors.isNullOrEmpty()) {
                return@async response
            }

            try {
                val interceptableResponse = response.toInterceptable()
                interceptors.forEach { interceptor ->
                    interceptor.onResponse(interceptableResponse)
                }
                // The value returned by finish() becomes the result of open(). If any response
                // interceptor throws, the current connection is disconnected and the error is
                // rethrown.
                interceptableResponse.finish()
            } catch (e: Exception) {
                connection?.disconnect()
                throw e
            }
        }.await()
    }
}
