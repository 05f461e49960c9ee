/*
 * Looks up the bundled DRM integrations through the registry of the shared global object and
 * checks what each one does to a licence request. The VUDRM test sends a real key request through
 * DrmCallback to a loopback server. The others call an integration's onLicenseRequest directly and
 * inspect the request it hands to its callback. A configuration of the wrong type is refused with
 * an exception, and an unregistered integration id builds nothing.
 */
package com.valsafen

import android.util.Base64
import androidx.media3.common.C
import androidx.media3.exoplayer.drm.ExoMediaDrm
import com.sun.net.httpserver.HttpServer
import com.valsafen.android.api.ValsaFenGlobal
import com.valsafen.android.api.contentprotection.KeySystemId
import com.valsafen.android.api.contentprotection.LicenseRequestCallback
import com.valsafen.android.api.contentprotection.Request
import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.api.source.drm.KeySystemConfiguration
import com.valsafen.android.api.source.drm.preintegration.KeyOSDRMConfiguration
import com.valsafen.android.api.source.drm.preintegration.KeyOSKeySystemConfiguration
import com.valsafen.android.api.source.drm.preintegration.TitaniumDRMConfiguration
import com.valsafen.android.api.source.drm.preintegration.VudrmDRMConfiguration
import com.valsafen.android.internal.drm4.DrmCallback
import com.valsafen.android.internal.global.PlayerGlobalImpl
import com.valsafen.android.internal.network.InterceptingNetwork
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetSocketAddress

/** The global object's registry of the bundled DRM integrations. */
@RunWith(RobolectricTestRunner::class)
class DrmIntegrationsTest {
    /**
     * Read off the shared global instance, which is cast to PlayerGlobalImpl to reach the
     * registry.
     */
    private val registry =
        (ValsaFenGlobal.getSharedInstance(RuntimeEnvironment.getApplication()) as PlayerGlobalImpl).contentProtectionIntegrationInitProvider

    @Test
    fun vudrmLicenceRequestCarriesItsTokenToTheServer() {
        var token: String? = null
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // Records the VUDRM token header of the incoming request and answers with a three-byte
            // body; the length given to sendResponseHeaders matches those three bytes.
            createContext("/licence") { ex ->
                token = ex.requestHeaders.getFirst("X-VUDRM-TOKEN")
                ex.sendResponseHeaders(200, 3)
                ex.responseBody.use { it.write("key".toByteArray()) }
            }
            start()
        }
        val configuration = VudrmDRMConfiguration("t-42", KeySystemConfiguration("http://127.0.0.1:${server.address.port}/licence"))
        // DrmCallback runs the Widevine key request through the VUDRM integration, which must put
        // the token into a header before the request reaches the server.
        val licence = DrmCallback(InterceptingNetwork(), configuration, registry)
            .executeKeyRequest(C.WIDEVINE_UUID, ExoMediaDrm.KeyRequest(byteArrayOf(1), ""))
        server.stop(0)
        assertEquals("key", String(licence))
        assertEquals("t-42", token)
    }

    /** The request an integration hands on. */
    private fun licenceRequest(id: String, keySystem: KeySystemId, configuration: DRMConfiguration, url: String = ""): Request {
        // Captures the request the integration passes to callback.request; respond and error are
        // ignored because only the outgoing request is inspected.
        var sent: Request? = null
        registry.buildContentProtectionIntegration(id, keySystem, configuration)!!.onLicenseRequest(Request(url), object : LicenseRequestCallback {
            override fun request(request: Request) { sent = request }
            override fun respond(license: ByteArray) {}
            override fun error(exception: Throwable) {}
        })
        // Throws if the integration returned without handing a request on synchronously.
        return sent!!
    }

    @Test
    fun integrationsApplyTheirRulesAndRefuseOthersConfigurations() {
        val keyOs = KeyOSDRMConfiguration("cd", null, KeyOSKeySystemConfiguration(null, "wv-cd"))
        // KeyOS replaces the default request URL with its own Widevine licence server and carries
        // customdata from the key system configuration as a header; a URL the caller supplies is
        // kept unchanged.
        val defaulted = licenceRequest("keyos", KeySystemId.WIDEVINE, keyOs)
        assertEquals("https://wv-keyos.licensekeyserver.com/" to "wv-cd", defaulted.url to defaulted.headers["customdata"])
        assertEquals("http://own", licenceRequest("keyos", KeySystemId.WIDEVINE, keyOs, "http://own").url)

        val titanium = licenceRequest("titanium", KeySystemId.PLAYREADY, TitaniumDRMConfiguration(version = "3"))
        // Titanium sends device info as Base64-encoded JSON in a header; the decoded text must
        // name DRM version 3 from the configuration and PlayReady as the DRM type.
        val deviceInfo = String(Base64.decode(titanium.headers["DeviceInfo"], Base64.DEFAULT))
        assertTrue(deviceInfo, deviceInfo.contains("\"DRMVersion\":\"3\"") && deviceInfo.contains("\"DRMType\":\"Playready\""))

        // Handing a VUDRM configuration to the KeyOS integration must raise
        // IllegalArgumentException; reaching the next line would mean it was accepted.
        try {
            licenceRequest("keyos", KeySystemId.WIDEVINE, VudrmDRMConfiguration("t"))
            throw AssertionError("a VUDRM configuration was taken by KeyOS")
        } catch (e: IllegalArgumentException) {
            assertEquals("Invalid DRM configuration, expected a KeyOSDRMConfiguration", e.message)
        }
        // An id with no registered integration yields null rather than an integration.
        assertNull(registry.buildContentProtectionIntegration("unknown", KeySystemId.WIDEVINE, keyOs))
    }
}
