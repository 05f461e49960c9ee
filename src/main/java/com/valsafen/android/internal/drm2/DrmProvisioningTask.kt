/*
 * Fetches a DRM provisioning response over HTTP and reports the result to a ProvisioningListener.
 * Starting the thread runs run(), which launches a coroutine on the IO dispatcher. getProvisioning
 * either returns the response body or stores a message in errorMessage. deliverResponse then calls
 * onSuccess with the body or onFailure with that message, and errorMessage is what carries the
 * failure reason between those two steps.
 */
package com.valsafen.android.internal.drm2

import com.valsafen.android.api.network.http.RequestMediaType
import com.valsafen.android.api.network.http.RequestSubType
import com.valsafen.android.api.network.http.RequestType
import com.valsafen.android.internal.http.HTTPRequestImpl
import com.valsafen.android.internal.http.HTTPResponseImpl
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DrmProvisioningTask(
    private val listener: ProvisioningListener,
    private val urlString: String,
    private val drmInfo: ByteArray
) : Thread() {
    /**
     * Read once at construction. When the property is unset, the request is sent without a
     * User-Agent header.
     */
    private val userAgent: String? = System.getProperty("http.agent")
    private var errorMessage: String? = null

    interface ProvisioningListener {
        fun onSuccess(response: ByteArray?)
        fun onFailure(message: String?)
    }

    private suspend fun getProvisioning(url: String, signedRequest: ByteArray): ByteArray? {
        try {
            val signedData = signedRequest.toString(Charsets.UTF_8)
            // The signed request is joined with "&", so url must already contain a query string.
            val urlWithData = "$url&signedRequest=$signedData"

            HTTPRequestImpl(
                "POST",
                URL(urlWithData),
                userAgent?.let { mutableMapOf("User-Agent" to it) } ?: mutableMapOf(),
                null,
                RequestType.CONTENT_PROTECTION,
                RequestSubType.WIDEVINE_CERTIFICATE,
                RequestMediaType.VIDEO
            ).use { request ->
                val response: HTTPResponseImpl = request.open()
                val responseCode = response.status
                val responseMessage = response.statusText

                // Integer division maps 200–299 to 2. For example, 204 / 100 = 2 returns the body,
                // while 301 / 100 = 3 records an error.
                if (responseCode / 100 == 2) { // Response code is 2xx
                    return response.getBody()
                }
                errorMessage =
                    "Error doing request - responseCode: $responseCode, responseMessage: $responseMessage"
            }
        } catch (e: Exception) {
            // Every exception, including a malformed URL, becomes errorMessage, so getProvisioning
            // returns null rather than throwing.
            errorMessage = "Exception doing request: ${e.message}"
        }
        return null
    }

    @Synchronized
    fun deliverResponse(response: ByteArray?) {
        if (response != null) {
            listener.onSuccess(response)
        } else {
            listener.onFailure(errorMessage)
        }
    }

    override fun run() {
        // run returns right after launching, so the request and the listener callbacks happen on
        // an IO dispatcher thread, not on this thread.
        CoroutineScope(Dispatchers.IO).launch {
            val response = getProvisioning(urlString, drmInfo)
            deliverResponse(response)
        }
    }
}
