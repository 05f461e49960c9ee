package com.valsafen.android.internal.drm3

import com.valsafen.android.api.ValsaFenGlobal
import com.valsafen.android.api.contentprotection.ContentProtectionIntegration
import com.valsafen.android.api.contentprotection.ContentProtectionIntegrationFactory
import com.valsafen.android.api.contentprotection.KeySystemId
import com.valsafen.android.api.contentprotection.LicenseRequestCallback
import com.valsafen.android.api.contentprotection.Request
import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.api.source.drm.DRMIntegrationId
import com.valsafen.android.api.source.drm.preintegration.VudrmDRMConfiguration

/**
 * The bundled integration PlayerGlobalImpl registers between Titanium and Xstream (in no file; written from its one
 * call, register(global)): the VUDRM pre-integration, the one integration id with a configuration class and no
 * integration. Its licence requests carry the configuration's token.
 */
internal object TrackRegistrar {
    private class VudrmIntegration(private val configuration: VudrmDRMConfiguration) : ContentProtectionIntegration() {
        override fun onLicenseRequest(request: Request, callback: LicenseRequestCallback) {
            configuration.token?.let { request.headers["X-VUDRM-TOKEN"] = it }
            super.onLicenseRequest(request, callback)
        }
    }

    private object VudrmFactory : ContentProtectionIntegrationFactory {
        override fun build(configuration: DRMConfiguration): ContentProtectionIntegration {
            val vudrmConfiguration = (configuration as? VudrmDRMConfiguration)
                ?: throw IllegalArgumentException("Invalid DRM configuration, expected a ${VudrmDRMConfiguration::class.simpleName}")
            return VudrmIntegration(vudrmConfiguration)
        }
    }

    @JvmStatic
    fun register(global: ValsaFenGlobal) {
        global.registerContentProtectionIntegration(DRMIntegrationId.VUDRM.integrationId, KeySystemId.PLAYREADY, VudrmFactory)
        global.registerContentProtectionIntegration(DRMIntegrationId.VUDRM.integrationId, KeySystemId.WIDEVINE, VudrmFactory)
    }
}
