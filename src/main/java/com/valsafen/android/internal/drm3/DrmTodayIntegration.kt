/*
 * Prepares license requests and unwraps license responses for DRMtoday, with PlayReady and
 * Widevine handled as separate setups. register maps each key system to its own factory, so every
 * instance knows its key system and its fallback license URL. On a request, an empty URL is set to
 * that fallback. Auth is sent either as the configured token or as base64 JSON custom data. On a
 * response, the key system decides whether the body is passed through or unwrapped with
 * extractLicense before it is handed to the callback.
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
import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.api.source.drm.DRMIntegrationId
import com.valsafen.android.api.source.drm.preintegration.DRMTodayConfiguration

import org.json.JSONObject

/**
 * keySystemId selects the response handling, and defaultLicenseUrl is used only when a license
 * request arrives with an empty URL.
 */
internal class DrmTodayIntegration(
    private val drmConfiguration: DRMTodayConfiguration,
    private val keySystemId: KeySystemId,
    private val defaultLicenseUrl: String,
) : ContentProtectionIntegration() {

    companion object {
        @JvmStatic
        fun register(global: ValsaFenGlobal) {
            val drmId = DRMIntegrationId.DRMTODAY

            // Separate factories are needed here because each one bakes a different key system and
            // fallback URL into the instance it builds.
            global.registerContentProtectionIntegration(
                drmId.integrationId,
                KeySystemId.PLAYREADY,
                PlayReadyFactory
            )
            global.registerContentProtectionIntegration(
                drmId.integrationId,
                KeySystemId.WIDEVINE,
                WidevineFactory
            )
        }
    }

    object PlayReadyFactory : ContentProtectionIntegrationFactory {
        override fun build(configuration: DRMConfiguration): ContentProtectionIntegration {
            if (configuration is DRMTodayConfiguration) {
                return DrmTodayIntegration(configuration, KeySystemId.PLAYREADY,
                    "https://lic.drmtoday.com/license-proxy-headerauth/drmtoday/RightsManager.asmx")
            }
            throw IllegalArgumentException("Invalid DRM configuration, expected a ${DRMConfiguration::class.simpleName}")
        }
    }

    object WidevineFactory : ContentProtectionIntegrationFactory {
        override fun build(configuration: DRMConfiguration): ContentProtectionIntegration {
            if (configuration is DRMTodayConfiguration) {
                return DrmTodayIntegration(configuration, KeySystemId.WIDEVINE,
                    "https://lic.drmtoday.com/license-proxy-widevine/cenc/")
            }
            throw IllegalArgumentException("Invalid DRM configuration, expected a ${DRMConfiguration::class.simpleName}")
        }
    }

    override fun onLicenseRequest(request: Request, callback: LicenseRequestCallback) {
        // A URL that the caller has already set is kept; only an empty string gets the fallback.
        if (request.url.isEmpty()) {
            request.url = defaultLicenseUrl
        }
        // A non-null token takes precedence, and the custom-data header is built only when the
        // token is null; the two headers are never both set by this method.
        drmConfiguration.token?.let {
            request.headers["x-dt-auth-token"] = it
        } ?: run {
            val customData = JSONObject(
                mapOf(
                    "userId" to drmConfiguration.userId,
                    "sessionId" to drmConfiguration.sessionId,
                    "merchant" to drmConfiguration.merchant
                )
            )
            // NO_WRAP keeps the base64 text on one line, because a line break would not be valid
            // inside a header value.
            request.headers["dt-custom-data"] =
                Base64.encodeToString(customData.toString().encodeToByteArray(), Base64.NO_WRAP)
        }
        super.onLicenseRequest(request, callback)
    }

    override fun onLicenseResponse(response: Response, callback: LicenseResponseCallback) {
        // A null body stops here with IllegalStateException rather than being passed on.
        var body: ByteArray = checkNotNull(response.body)
        when (keySystemId) {
            KeySystemId.PLAYREADY -> {
                // A PlayReady body that starts with an XML declaration is already the raw license
                // and is forwarded unchanged; any other body is treated as a JSON wrapper.
                if (!isXmlPayload(body)) {
                    body = extractLicense(body)
                }
            }
            KeySystemId.WIDEVINE -> {
                // Widevine bodies are always unwrapped, so a non-JSON Widevine response throws
                // from extractLicense.
                body = extractLicense(body)
            }
            else -> {}
        }
        // The callback is answered directly with the possibly unwrapped body, and the base class
        // response handling is not called.
        callback.respond(body)
    }
}
