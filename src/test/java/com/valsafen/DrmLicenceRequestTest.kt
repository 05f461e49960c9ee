/*
 * Sends Widevine key requests through DrmCallback, which builds them from a DRMConfiguration
 * naming a custom integration. It runs each request through that integration's request and
 * response hooks and posts it to a loopback licence server. The server logs every request it sees
 * and grants only the one carrying the right auth header. The integration supplies that header
 * from its parameters and reverses the response body, so the result shows both hooks ran. Failures
 * surface as MediaDrmCallbackException with the underlying error as cause.
 */
package com.valsafen

import androidx.media3.common.C
import androidx.media3.exoplayer.drm.ExoMediaDrm
import androidx.media3.exoplayer.drm.MediaDrmCallbackException
import com.sun.net.httpserver.HttpServer
import com.valsafen.android.api.contentprotection.ContentProtectionIntegration
import com.valsafen.android.api.contentprotection.KeySystemId
import com.valsafen.android.api.contentprotection.LicenseRequestCallback
import com.valsafen.android.api.contentprotection.LicenseResponseCallback
import com.valsafen.android.api.contentprotection.Request
import com.valsafen.android.api.contentprotection.Response
import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.api.source.drm.KeySystemConfiguration
import com.valsafen.android.internal.drm4.DrmCallback
import com.valsafen.android.internal.network.InterceptingNetwork
import com.valsafen.android.internal.s.ContentProtectionIntegrationRegistry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

/** A source's DRM licence request goes through its integration's hooks to a licence server on loopback. */
@RunWith(RobolectricTestRunner::class)
class DrmLicenceRequestTest {
    private val seen = mutableListOf<String>()
    /**
     * A new server on a free port for each test, stopped after each; seen gets one line per
     * request that actually reached it.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/licence") { ex ->
            val body = ex.requestBody.readBytes()
            seen += "${ex.requestMethod} ${ex.requestURI} ${ex.requestHeaders.getFirst("Content-Type")} ${ex.requestHeaders.getFirst("X-Auth")} ${body.toList()}"
            val ok = ex.requestHeaders.getFirst("X-Auth") == "token"
            // Status 200 with the 7-byte body for the right token; otherwise 403 with length -1,
            // which HttpServer takes as no body.
            ex.sendResponseHeaders(if (ok) 200 else 403, if (ok) 7 else -1)
            if (ok) ex.responseBody.write("licence".toByteArray())
            ex.close()
        }
        start()
    }
    private val url = "http://127.0.0.1:${server.address.port}/licence"

    @After
    fun stop() = server.stop(0)

    /** An integration that signs the request and unwraps the response, as the pre-integrations do. */
    private fun registry() = ContentProtectionIntegrationRegistry().apply {
        registerContentProtectionIntegration("signer", KeySystemId.WIDEVINE) {
            object : ContentProtectionIntegration() {
                override fun onLicenseRequest(request: Request, callback: LicenseRequestCallback) {
                    // The auth header takes the token from the configuration's integration
                    // parameters.
                    request.headers["X-Auth"] = it.integrationParameters["token"] ?: ""
                    callback.request(request)
                }

                /**
                 * Reversing the body makes the response hook's work visible in the returned
                 * licence.
                 */
                override fun onLicenseResponse(response: Response, callback: LicenseResponseCallback) =
                    callback.respond(response.body!!.reversedArray())
            }
        }
    }

    /**
     * Configures Widevine only, with a query parameter appended to the licence URL and the custom
     * integration id registered above; each call builds a new registry.
     */
    private fun callback(token: String) = DrmCallback(InterceptingNetwork(), DRMConfiguration.Builder()
        .widevine(KeySystemConfiguration(url, queryParameters = mapOf("asset" to "a1")))
        .customIntegrationId("signer").integrationParameters(mapOf("token" to token)).build(), registry())

    @Test
    fun licenceRequestGoesThroughTheIntegrationToTheServer() {
        // The KeyRequest's own URL is not used: the server logs the configured path, so the
        // configured licence URL takes its place.
        val licence = callback("token").executeKeyRequest(C.WIDEVINE_UUID, ExoMediaDrm.KeyRequest(byteArrayOf(1, 2), "http://ignored"))
        assertEquals("ecnecil", String(licence))
        // One POST carrying the appended query parameter, an octet-stream body of the raw key
        // request bytes, and the header the integration set.
        assertEquals(listOf("POST /licence?asset=a1 application/octet-stream token [1, 2]"), seen)
    }

    @Test
    fun refusedOrUnsupportedRequestsFail() {
        try {
            callback("wrong").executeKeyRequest(C.WIDEVINE_UUID, ExoMediaDrm.KeyRequest(byteArrayOf(1), ""))
            fail()
        } catch (e: MediaDrmCallbackException) {
            // The server's 403 surfaces in the message of the exception's cause.
            assertEquals(true, e.cause?.message?.contains("403"))
        }
        try {
            // The configuration holds only Widevine; a ClearKey request fails with its UUID named
            // in the message.
            callback("token").executeKeyRequest(C.CLEARKEY_UUID, ExoMediaDrm.KeyRequest(byteArrayOf(1), ""))
            fail()
        } catch (e: MediaDrmCallbackException) {
            assertEquals("Unsupported key system with UUID=${C.CLEARKEY_UUID}", e.cause?.message)
        }
        // Only the refused request reached the server; the ClearKey one never did.
        assertEquals(1, seen.size)
    }
}
