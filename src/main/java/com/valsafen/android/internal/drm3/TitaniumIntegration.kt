/*
 * Adds headers produced by TitaniumHeaders to both certificate and license requests for the
 * TITANIUM integration id, then defers to the base class. Each integration holds an Android
 * Context, its configuration and a CdmDescription that is fixed by the factory that built it. The
 * header map is rebuilt from those three inputs on every request, not stored. The factories are
 * classes constructed with a Context, so register needs that Context and creates a new instance of
 * each factory per call.
 */
package com.valsafen.android.internal.drm3

import android.content.Context

import com.valsafen.android.api.ValsaFenGlobal
import com.valsafen.android.api.contentprotection.CertificateRequestCallback
import com.valsafen.android.api.contentprotection.ContentProtectionIntegration
import com.valsafen.android.api.contentprotection.ContentProtectionIntegrationFactory
import com.valsafen.android.api.contentprotection.KeySystemId
import com.valsafen.android.api.contentprotection.LicenseRequestCallback
import com.valsafen.android.api.contentprotection.Request
import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.api.source.drm.DRMIntegrationId
import com.valsafen.android.api.source.drm.preintegration.TitaniumDRMConfiguration

import com.valsafen.android.internal.cdm.CdmDescription
import com.valsafen.android.internal.cdm.TitaniumHeaders

internal class TitaniumIntegration(
    private val context: Context,
    private val configuration: TitaniumDRMConfiguration,
    private val cdmDescription: CdmDescription
) : ContentProtectionIntegration() {
    /**
     * Certificate requests get the same header set as license requests, built from the same three
     * inputs.
     */
    override fun onCertificateRequest(request: Request, callback: CertificateRequestCallback) {
        val headers = TitaniumHeaders.createTitaniumHeaders(context, configuration, cdmDescription)
        // putAll overwrites request headers that have the same names and keeps all the others. It
        // must happen before super, which receives this same request.
        request.headers.putAll(headers)
        super.onCertificateRequest(request, callback)
    }

    override fun onLicenseRequest(request: Request, callback: LicenseRequestCallback) {
        val headers = TitaniumHeaders.createTitaniumHeaders(context, configuration, cdmDescription)
        request.headers.putAll(headers)
        // Same steps as the certificate path; the two overrides differ only in the callback type
        // passed to super.
        super.onLicenseRequest(request, callback)
    }

    /**
     * As a class rather than an object, the factory can carry the Context that header creation
     * needs.
     */
    class TitaniumPlayreadyFactory(private val context: Context) : ContentProtectionIntegrationFactory {
        override fun build(configuration: DRMConfiguration): ContentProtectionIntegration {
            val titaniumConfiguration = (configuration as? TitaniumDRMConfiguration)
                ?: throw IllegalArgumentException("Invalid DRM configuration, expected a ${TitaniumDRMConfiguration::class.simpleName}")

            // Only the exact string "3" selects PlayreadyV3. Any other value, such as "2" or
            // "3.0", falls back to PlayreadyV2.
            val cdmDescription = when (titaniumConfiguration.version) {
                "3" -> CdmDescription.PlayreadyV3
                else -> CdmDescription.PlayreadyV2
            }
            return TitaniumIntegration(context, titaniumConfiguration, cdmDescription)
        }
    }

    class TitaniumWidevineFactory(private val context: Context) : ContentProtectionIntegrationFactory {
        override fun build(configuration: DRMConfiguration): ContentProtectionIntegration {
            val titaniumConfiguration = (configuration as? TitaniumDRMConfiguration)
                ?: throw IllegalArgumentException("Invalid DRM configuration, expected a ${TitaniumDRMConfiguration::class.simpleName}")
            // This path has no version check; the description is always CdmDescription.Widevine,
            // whatever the version field says.
            return TitaniumIntegration(context, titaniumConfiguration, CdmDescription.Widevine)
        }
    }

    companion object {
        @JvmStatic
        fun register(global: ValsaFenGlobal, context: Context) {
            // Each register call builds new factory instances. Each instance keeps the given
            // Context and hands it to every integration it builds.
            global.registerContentProtectionIntegration(DRMIntegrationId.TITANIUM.integrationId, KeySystemId.PLAYREADY, TitaniumPlayreadyFactory(context))
            global.registerContentProtectionIntegration(DRMIntegrationId.TITANIUM.integrationId, KeySystemId.WIDEVINE, TitaniumWidevineFactory(context))
        }
    }
}
