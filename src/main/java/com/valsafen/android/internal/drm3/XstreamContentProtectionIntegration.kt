/*
 * Adapts license traffic for a DRM service that issues a ticket for each license request.
 * onLicenseRequest launches a coroutine that POSTs a JSON ticket request, then rewrites the
 * player's license request: an empty URL gets the ticket's license server URL, a Widevine
 * challenge is wrapped with the ticket in JSON, and a PlayReady request gets the ticket as a
 * header. onLicenseResponse unwraps the base64 license from JSON for Widevine only. Two factories
 * build instances per key system from an XstreamConfiguration, and register binds both factories
 * to one integration id.
 */
package com.valsafen.android.internal.drm3

import android.util.Base64
import com.valsafen.android.api.ValsaFenGlobal
import com.valsafen.android.api.contentprotection.ContentProtectionIntegration
import com.valsafen.android.api.contentprotection.ContentProtectionIntegrationFactory
import com.valsafen.android.api.contentprotection.KeySystemId
import com.valsafen.android.api.contentprotection.LicenseRequestCallback
import com.valsafen.android.api.contentprotection.LicenseResponseCallback
import com.valsafen.android.api.contentprotection.Request
import com.valsafen.android.api.contentprotection.Response
import com.valsafen.android.api.network.http.RequestType
import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.api.source.drm.DRMIntegrationId
import com.valsafen.android.api.source.drm.KeySystemConfiguration
import com.valsafen.android.api.source.drm.LicenseType
import com.valsafen.android.api.source.drm.preintegration.XstreamConfiguration
import com.valsafen.android.internal.http.HTTPRequestImpl
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class XstreamContentProtectionIntegration(
    private val drmConfiguration: XstreamConfiguration,
    private val keySystemConfiguration: KeySystemConfiguration?,
    private val keySystemId: KeySystemId
) : ContentProtectionIntegration() {

    /**
     * Each onLicenseRequest launches its own coroutine here, so the ticket HTTP round trip runs
     * off the caller's thread on the default dispatcher.
     */
    private val scope = CoroutineScope(context = Dispatchers.Default)

    /**
     * Holds the two fields parsed from the ticket endpoint's JSON reply.
     */
    data class XstreamTicketResponse(val ticket: String, val licenseServerUrl: String)

    /**
     * Fetches a fresh ticket on every call, with no caching. A body looks like
     * {"drmType":"widevine_modular","licenseType":"non-persistent","streamId":...}. getString
     * throws JSONException if "ticket" or "licenseServerUrl" is missing.
     */
    suspend fun requestTicket(): XstreamTicketResponse {
        // create ticket
        val headers: MutableMap<String, String> = mutableMapOf()
        headers["Cache-Control"] = "no-cache"
        headers["Content-Type"] = "application/json"
        val sessionId = drmConfiguration.sessionId
        // The XSSESSION header is sent only when a session id is configured.
        if (sessionId != null) {
            headers["XSSESSION"] = sessionId
        }
        val drmType = when (keySystemId) {
            KeySystemId.WIDEVINE -> "widevine_modular"
            KeySystemId.PLAYREADY -> "playready"
            KeySystemId.FAIRPLAY -> "fairplay"
        }
        // A null keySystemConfiguration gives a null licenseType, which falls to the else branch,
        // so anything but PERSISTENT yields "non-persistent".
        val licenseType = keySystemConfiguration?.licenseType.let {
            when (it) {
                LicenseType.PERSISTENT -> "persistent"
                else -> "non-persistent"
            }
        }
        val ticketRequestBody =
            JSONObject(mapOf("drmType" to drmType, "licenseType" to licenseType, "streamId" to drmConfiguration.streamId))
        val ticketRequest =
            HTTPRequestImpl(
                "POST",
                URL(drmConfiguration.ticketAcquisitionUrl),
                headers,
                ticketRequestBody.toString().encodeToByteArray(),
                RequestType.CONTENT_PROTECTION
            )
        val ticketResponse = ticketRequest.open()
        val responseBody = ticketResponse.getBody()

        // The reply is decoded as UTF-8 text before being parsed as JSON.
        val strResp = responseBody.decodeToString()
        val respJson = JSONObject(strResp)
        val ticket = respJson.getString("ticket")
        val licenseServerUrl = respJson.getString("licenseServerUrl")

        return XstreamTicketResponse(ticket, licenseServerUrl)
    }

    suspend fun processLicenseRequest(request: Request): Request {
        val ticket = requestTicket()

        // A URL already set on the request is kept, and the ticket's server URL is then ignored.
        if (request.url.isEmpty()) {
            request.url = ticket.licenseServerUrl
        }

        when (keySystemId) {
            KeySystemId.WIDEVINE -> {
                // For widevine, we need to wrap the license challenge and the ticket in a json object
                val challenge = Base64.encodeToString(checkNotNull(request.body), Base64.NO_WRAP)
                val json = JSONObject(mapOf("payload" to challenge, "ticket" to ticket.ticket))
                request.headers["Content-Type"] = "application/json"
                request.body = json.toString().encodeToByteArray()
            }
            // The PlayReady body is left as is; only its headers change.
            KeySystemId.PLAYREADY -> {
                // For playready, we don't need to wrap anything, just add to the Ticket header
                request.headers["Content-Type"] = "text/xml"
                request.headers["Ticket"] = ticket.ticket
            }
            else -> {
                // unsupported
            }
        }

        // Returns the same Request object that was passed in, after changing it in place.
        return request
    }

    override fun onLicenseRequest(request: Request, callback: LicenseRequestCallback) {
        scope.launch {
            try {
                // Any Exception from the ticket fetch, the parsing or the rewrite is passed to
                // callback.error instead of escaping the coroutine.
                val modifiedRequest = processLicenseRequest(request)
                callback.request(modifiedRequest)
            } catch (error: Exception) {
                callback.error(error)
            }
        }
    }


    /**
     * Runs on the caller's thread. A missing body, invalid JSON or an absent "license" key throws
     * to the caller and does not reach the callback. For example, {"license":"<base64>"} is
     * decoded and the raw bytes are returned. Other key systems use the base class behaviour.
     */
    override fun onLicenseResponse(response: Response, callback: LicenseResponseCallback) {
        when (keySystemId) {
            KeySystemId.WIDEVINE -> {
                // For widevine, we need to unwrap the license from the json object
                val strResp = checkNotNull(response.body).decodeToString()
                val json = JSONObject(strResp)
                val licenseBase64 = json.getString("license")
                val license = Base64.decode(licenseBase64, Base64.DEFAULT)
                callback.respond(license)
            }
            else -> super.onLicenseResponse(response, callback)
        }
    }

    /**
     * Rejects any other DRMConfiguration type with IllegalArgumentException. It passes
     * configuration.playready through as the key system configuration, even when it is null.
     */
    object PlayReadyFactory : ContentProtectionIntegrationFactory {
        override fun build(configuration: DRMConfiguration): ContentProtectionIntegration {
            return when (configuration) {
                is XstreamConfiguration -> {
                    XstreamContentProtectionIntegration(configuration, configuration.playready, KeySystemId.PLAYREADY)
                }
                else -> throw IllegalArgumentException("Invalid DRM configuration, expected a ${XstreamConfiguration::class.simpleName}")
            }
        }
    }

    object WidevineFactory : ContentProtectionIntegrationFactory {
        override fun build(configuration: DRMConfiguration): ContentProtectionIntegration {
            return when (configuration) {
                is XstreamConfiguration -> {
                    XstreamContentProtectionIntegration(configuration, configuration.widevine, KeySystemId.WIDEVINE)
                }
                else -> throw IllegalArgumentException("Invalid DRM configuration, expected a ${XstreamConfiguration::class.simpleName}")
            }
        }
    }

    companion object {
        @JvmStatic
        fun register(global: ValsaFenGlobal) {
            // Both factories go under the same integration id, one for each key system, so the
            // matching factory is chosen by key system.
            val integrationId = DRMIntegrationId.XSTREAM
            global.registerContentProtectionIntegration(integrationId.integrationId, KeySystemId.PLAYREADY, PlayReadyFactory)
            global.registerContentProtectionIntegration(integrationId.integrationId, KeySystemId.WIDEVINE, WidevineFactory)
        }
    }
}
