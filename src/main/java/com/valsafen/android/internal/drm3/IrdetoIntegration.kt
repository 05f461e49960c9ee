/*
 * Rewrites license requests for the IRDETO integration id by appending the configured identifier
 * fields as query parameters to the request URL, then lets the base class handle the request. The
 * two factory objects differ only in the default license URL they pass in. register must run
 * before the global can build either one. Both factories reject any configuration that is not an
 * IrdetoConfiguration.
 */
package com.valsafen.android.internal.drm3

import android.net.Uri

import com.valsafen.android.api.ValsaFenGlobal
import com.valsafen.android.api.contentprotection.ContentProtectionIntegration
import com.valsafen.android.api.contentprotection.ContentProtectionIntegrationFactory
import com.valsafen.android.api.contentprotection.KeySystemId
import com.valsafen.android.api.contentprotection.LicenseRequestCallback
import com.valsafen.android.api.contentprotection.Request
import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.api.source.drm.DRMIntegrationId
import com.valsafen.android.api.source.drm.preintegration.IrdetoConfiguration

internal class IrdetoIntegration(
    private val drmConfiguration: IrdetoConfiguration,
    private val defaultLicenseUrl: String
) : ContentProtectionIntegration() {
    override fun onLicenseRequest(request: Request, callback: LicenseRequestCallback) {
        // An empty request URL becomes null, so the elvis falls back to defaultLicenseUrl. A
        // non-empty URL is kept as it is, so its existing query stays and the new parameters are
        // added after it; a name already present gets a second entry.
        val baseUrl = request.url.ifEmpty { null } ?: defaultLicenseUrl
        // Each non-null field adds one encoded parameter in the order below and null fields add
        // nothing, so with all five null only the base URL is parsed and rebuilt.
        val newUrl = Uri.parse(baseUrl).buildUpon().also { builder ->
            drmConfiguration.crmId?.let { builder.appendQueryParameter("CrmId", it) }
            drmConfiguration.accountId?.let { builder.appendQueryParameter("AccountId", it) }
            drmConfiguration.sessionId?.let { builder.appendQueryParameter("SessionId", it) }
            drmConfiguration.contentId?.let { builder.appendQueryParameter("ContentId", it) }
            drmConfiguration.ticket?.let { builder.appendQueryParameter("Ticket", it) }
        }.build().toString()
        // The rewritten URL goes onto the same request object that is passed to super, so it must
        // be set before that call.
        request.url = newUrl
        super.onLicenseRequest(request, callback)
    }

    object IrdetoPlayreadyFactory : ContentProtectionIntegrationFactory {
        override fun build(configuration: DRMConfiguration): ContentProtectionIntegration {
            // The safe cast turns a wrong configuration type into an IllegalArgumentException with
            // a readable message, not a ClassCastException.
            val irdetoConfiguration = (configuration as? IrdetoConfiguration)
                ?: throw IllegalArgumentException("Invalid DRM configuration, expected a ${IrdetoConfiguration::class.simpleName}")
            return IrdetoIntegration(irdetoConfiguration, "https://emeademo.dev.ott.irdeto.com/playready/rightsmanager.asmx")
        }
    }

    object IrdetoWidevineFactory : ContentProtectionIntegrationFactory {
        override fun build(configuration: DRMConfiguration): ContentProtectionIntegration {
            val irdetoConfiguration = (configuration as? IrdetoConfiguration)
                ?: throw IllegalArgumentException("Invalid DRM configuration, expected a ${IrdetoConfiguration::class.simpleName}")
            return IrdetoIntegration(irdetoConfiguration, "https://emeademo.dev.ott.irdeto.com/Widevine/getlicense")
        }
    }

    companion object {
        @JvmStatic
        fun register(global: ValsaFenGlobal) {
            // Both key systems share one integration id; which factory is used depends on the
            // KeySystemId, and that decides the default URL.
            global.registerContentProtectionIntegration(DRMIntegrationId.IRDETO.integrationId, KeySystemId.PLAYREADY, IrdetoPlayreadyFactory)
            global.registerContentProtectionIntegration(DRMIntegrationId.IRDETO.integrationId, KeySystemId.WIDEVINE, IrdetoWidevineFactory)
        }
    }
}
