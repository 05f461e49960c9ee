package com.valsafen.android.api.contentprotection

/**
 * Adapts the DRM requests of one vendor. By default each request goes out as it is and each answer's
 * body is the certificate or licence.
 */
abstract class ContentProtectionIntegration {
    open fun onCertificateRequest(request: Request, callback: CertificateRequestCallback) = callback.request(request)

    open fun onCertificateResponse(response: Response, callback: CertificateResponseCallback) =
        response.body?.let { callback.respond(it) } ?: callback.error(IllegalStateException("No certificate in the response"))

    open fun onLicenseRequest(request: Request, callback: LicenseRequestCallback) = callback.request(request)

    open fun onLicenseResponse(response: Response, callback: LicenseResponseCallback) =
        response.body?.let { callback.respond(it) } ?: callback.error(IllegalStateException("No licence in the response"))
}
