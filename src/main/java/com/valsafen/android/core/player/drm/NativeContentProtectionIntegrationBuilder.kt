/*
 * Bridges JSON-encoded DRM configuration, requests and responses to app-supplied content
 * protection integrations and returns each outcome as a LicenseOrRequest. An id must first get a
 * factory through add and then an integration through build, which parses the configuration and
 * stores the result under that id. Each of the four handlers deserializes its input, looks up the
 * integration by id and passes an anonymous callback. That callback fills a new LicenseOrRequest
 * with a type tag plus either a JSON request or a Base64 license, then reports to the caller's
 * Callback. Both maps live on one lazily created shared instance.
 */
package com.valsafen.android.core.player.drm

import android.util.Base64
import com.valsafen.android.api.contentprotection.CertificateRequestCallback
import com.valsafen.android.api.contentprotection.CertificateResponseCallback
import com.valsafen.android.api.contentprotection.ContentProtectionIntegration
import com.valsafen.android.api.contentprotection.ContentProtectionIntegrationFactory
import com.valsafen.android.api.contentprotection.LicenseRequestCallback
import com.valsafen.android.api.contentprotection.LicenseResponseCallback
import com.valsafen.android.api.contentprotection.Request
import com.valsafen.android.api.contentprotection.Response
import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.core.player.Callback
import com.valsafen.android.internal.util.gson.ValsaFenSerializer

/**
 * These tags tell the receiver which field of LicenseOrRequest is set: "request" means the request
 * holds JSON, while "certificate" and "license" mean the license holds Base64 bytes.
 */
private const val TYPE_REQUEST = "request"
private const val TYPE_CERTIFICATE = "certificate"
private const val TYPE_LICENSE = "license"

/**
 * Builds [ContentProtectionIntegration]s based on a configuration and custom
 * [ContentProtectionIntegrationFactory] implementations.
 */
internal class NativeContentProtectionIntegrationBuilder private constructor() {

    companion object {
        @JvmStatic
        val instance by lazy { NativeContentProtectionIntegrationBuilder() }
    }

    /**
     * Represent the factory configured per content protection integration id.
     */
    private val keyToFactory = mutableMapOf<String, ContentProtectionIntegrationFactory>()

    /**
     * Represent the built value of a content protection integration, registered per id.
     */
    private val keyToIntegration = mutableMapOf<String, ContentProtectionIntegration>()

    /**
     * Registers a [ContentProtectionIntegrationFactory] for a specific key.
     */
    fun add(integrationId: String, cp: ContentProtectionIntegrationFactory) {
        // Adding the same id again replaces the factory, but an integration already built for that
        // id stays stored until build runs again.
        keyToFactory[integrationId] = cp
    }

    /**
     * Constructs a [ContentProtectionIntegration] for a specific key.
     * The configuration is needed to build the result.
     */
    fun build(integrationId: String, configuration: String) {
        // A missing factory is not rejected here; it fails at checkNotNull inside the try.
        val factory = keyToFactory[integrationId]
        try {
            val parsedConfiguration = ValsaFenSerializer.fromJson(
                configuration,
                DRMConfiguration::class.java,
            )
            // Any failure is rethrown as the IllegalArgumentException below: a parse error, an
            // IllegalStateException from checkNotNull when add was never called for this id, or an
            // exception from the factory.
            val cp = checkNotNull(factory).build(parsedConfiguration)
            // Building the same id again overwrites the previous integration.
            keyToIntegration[integrationId] = cp
        } catch (e: Exception) {
            throw IllegalArgumentException("Could not deserialize DRMConfiguration.")
        }
    }

    fun onCertificateRequest(
        serializedRequest: String,
        id: String,
        callback: Callback<LicenseOrRequest>,
    ) {
        val request = ValsaFenSerializer.fromJson(serializedRequest, Request::class.java)
        val result = LicenseOrRequest()
        // The !! throws NullPointerException unless build has succeeded for this id, so build must
        // come first.
        keyToIntegration[id]!!.onCertificateRequest(
            request,
            object : CertificateRequestCallback {
                // The exception message may be null and is passed on unchanged.
                override fun error(exception: Throwable) {
                    callback.onError(
                        ErrorCode.CONTENT_PROTECTION_LICENSE_ERROR,
                        exception.message,
                    )
                }

                // Instead of bytes, the integration can return a request for the caller to send,
                // so it is serialized back to JSON.
                override fun request(request: Request) {
                    result.type = TYPE_REQUEST
                    result.request = ValsaFenSerializer.toJson(request)
                    callback.onSuccess(result)
                }

                override fun respond(license: ByteArray) {
                    result.type = TYPE_CERTIFICATE
                    // Base64.DEFAULT wraps at 76 characters and ends with a newline, so the three
                    // bytes 1, 2, 3 become "AQID\n".
                    result.license = Base64.encodeToString(license, Base64.DEFAULT)
                    callback.onSuccess(result)
                }
            },
        )
    }

    /**
     * The certificate response callback has no request branch, so the result is either a
     * certificate or an error.
     */
    fun onCertificateResponse(
        serializedResponse: String,
        id: String,
        callback: Callback<LicenseOrRequest>,
    ) {
        val response = ValsaFenSerializer.fromJson(serializedResponse, Response::class.java)
        val result = LicenseOrRequest()
        keyToIntegration[id]!!.onCertificateResponse(
            response,
            object : CertificateResponseCallback {
                override fun error(exception: Throwable) {
                    callback.onError(
                        ErrorCode.CONTENT_PROTECTION_LICENSE_ERROR,
                        exception.message,
                    )
                }

                override fun respond(license: ByteArray) {
                    // Tagged as certificate, unlike the license handlers, so the receiver can tell
                    // the two flows apart.
                    result.type = TYPE_CERTIFICATE
                    result.license = Base64.encodeToString(license, Base64.DEFAULT)
                    callback.onSuccess(result)
                }
            },
        )
    }

    /**
     * Follows the same pattern as onCertificateRequest, but bytes returned here are tagged as a
     * license.
     */
    fun onLicenseRequest(
        serializedRequest: String,
        id: String,
        callback: Callback<LicenseOrRequest>,
    ) {
        val request = ValsaFenSerializer.fromJson(serializedRequest, Request::class.java)
        val result = LicenseOrRequest()
        keyToIntegration[id]!!.onLicenseRequest(
            request,
            object : LicenseRequestCallback {
                override fun error(exception: Throwable) {
                    callback.onError(
                        ErrorCode.CONTENT_PROTECTION_LICENSE_ERROR,
                        exception.message,
                    )
                }

                override fun request(request: Request) {
                    result.type = TYPE_REQUEST
                    result.request = ValsaFenSerializer.toJson(request)
                    callback.onSuccess(result)
                }

                override fun respond(license: ByteArray) {
                    result.type = TYPE_LICENSE
                    result.license = Base64.encodeToString(license, Base64.DEFAULT)
                    callback.onSuccess(result)
                }
            },
        )
    }

    /**
     * Handles the server's license reply, which ends in either license bytes or an error.
     */
    fun onLicenseResponse(
        serializedResponse: String,
        id: String,
        callback: Callback<LicenseOrRequest>,
    ) {
        val response = ValsaFenSerializer.fromJson(serializedResponse, Response::class.java)
        val result = LicenseOrRequest()
        keyToIntegration[id]!!.onLicenseResponse(
            response,
            object : LicenseResponseCallback {
                override fun error(exception: Throwable) {
                    callback.onError(
                        ErrorCode.CONTENT_PROTECTION_LICENSE_ERROR,
                        exception.message,
                    )
                }

                override fun respond(license: ByteArray) {
                    // Each call builds its own result object, so separate calls do not share one
                    // LicenseOrRequest.
                    result.type = TYPE_LICENSE
                    result.license = Base64.encodeToString(license, Base64.DEFAULT)
                    callback.onSuccess(result)
                }
            },
        )
    }
}
