/*
 * Adds an Axinom token to license requests for PlayReady and Widevine. register maps both key
 * systems under the Axinom id to one factory. That factory builds an integration only from an
 * Axinom configuration. On each license request the integration puts the configured token into the
 * X-AxDRM-Message header and then passes the request on to the base class.
 */
package com.valsafen.android.internal.drm3

import com.valsafen.android.api.ValsaFenGlobal
import com.valsafen.android.api.contentprotection.ContentProtectionIntegration
import com.valsafen.android.api.contentprotection.ContentProtectionIntegrationFactory
import com.valsafen.android.api.contentprotection.KeySystemId
import com.valsafen.android.api.contentprotection.LicenseRequestCallback
import com.valsafen.android.api.contentprotection.Request
import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.api.source.drm.DRMIntegrationId
import com.valsafen.android.api.source.drm.preintegration.AxinomDRMConfiguration

internal class AxinomIntegration(private val drmConfiguration: AxinomDRMConfiguration) : ContentProtectionIntegration() {

    companion object {
        @JvmStatic
        fun register(global: ValsaFenGlobal) {
            val drmId = DRMIntegrationId.AXINOM
            // The same factory serves both key systems, because the license request is changed the
            // same way whichever one is in use.
            global.registerContentProtectionIntegration(
                drmId.integrationId, KeySystemId.PLAYREADY, AxinomFactory
            )
            global.registerContentProtectionIntegration(
                drmId.integrationId, KeySystemId.WIDEVINE, AxinomFactory
            )
        }
    }

    object AxinomFactory : ContentProtectionIntegrationFactory {
        override fun build(configuration: DRMConfiguration): ContentProtectionIntegration {
            if (configuration is AxinomDRMConfiguration) {
                return AxinomIntegration(configuration)
            }
            // Any other configuration type is rejected, so every built instance holds an Axinom
            // configuration.
            throw IllegalArgumentException("Invalid DRM configuration, expected a ${AxinomDRMConfiguration::class.simpleName}")
        }
    }

    override fun onLicenseRequest(request: Request, callback: LicenseRequestCallback) {
        val token: String = this.drmConfiguration.token
        // A header that the request already carries wins over the configured token; the token only
        // fills an absent header.
        if (!request.headers.containsKey("X-AxDRM-Message")) {
            request.headers["X-AxDRM-Message"] = token
        }
        super.onLicenseRequest(request, callback)
    }
}
