/*
 * Sets up Azure requests for PlayReady and Widevine. register maps both key systems under the
 * Azure id to one factory, which accepts only an Azure configuration. Certificate requests may be
 * redirected to a configured URL. License requests always get a bearer Authorization header built
 * from the configured token. Both overrides change the request in place and then hand it to the
 * base class.
 */
package com.valsafen.android.internal.drm3

import com.valsafen.android.api.ValsaFenGlobal
import com.valsafen.android.api.contentprotection.CertificateRequestCallback
import com.valsafen.android.api.contentprotection.ContentProtectionIntegration
import com.valsafen.android.api.contentprotection.ContentProtectionIntegrationFactory
import com.valsafen.android.api.contentprotection.KeySystemId
import com.valsafen.android.api.contentprotection.LicenseRequestCallback
import com.valsafen.android.api.contentprotection.Request
import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.api.source.drm.DRMIntegrationId
import com.valsafen.android.api.source.drm.preintegration.AzureDRMConfiguration

internal class AzureIntegration(private val drmConfiguration: AzureDRMConfiguration) :
    ContentProtectionIntegration() {

    companion object {
        @JvmStatic
        fun register(global: ValsaFenGlobal) {
            val drmId = DRMIntegrationId.AZURE
            global.registerContentProtectionIntegration(
                drmId.integrationId, KeySystemId.PLAYREADY, AzureFactory
            )
            global.registerContentProtectionIntegration(
                drmId.integrationId, KeySystemId.WIDEVINE, AzureFactory
            )
        }
    }

    object AzureFactory : ContentProtectionIntegrationFactory {
        override fun build(configuration: DRMConfiguration): ContentProtectionIntegration {
            if (configuration is AzureDRMConfiguration) {
                return AzureIntegration(configuration)
            }
            // Any other configuration type is rejected, so the casts implied by drmConfiguration
            // always hold.
            throw IllegalArgumentException("Invalid DRM configuration, expected a ${AzureDRMConfiguration::class.simpleName}")
        }
    }

    override fun onCertificateRequest(request: Request, callback: CertificateRequestCallback) {
        // The URL is replaced only when the configured certificate URL is non-null and non-empty;
        // otherwise the request keeps its own URL.
        this.drmConfiguration.certificateURL?.let { certificateUrl ->
            if (certificateUrl.isNotEmpty()) {
                request.url = certificateUrl
            }
        }
        super.onCertificateRequest(request, callback)
    }

    override fun onLicenseRequest(request: Request, callback: LicenseRequestCallback) {
        val token: String = this.drmConfiguration.token
        // This overwrites any Authorization header the request already had; for example, token abc
        // gives the value "Bearer abc".
        request.headers["Authorization"] = "Bearer $token"
        super.onLicenseRequest(request, callback)
    }
}
