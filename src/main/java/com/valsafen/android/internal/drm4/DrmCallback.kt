/*
 * Serves the media player's DRM callback by turning key and provisioning requests into HTTP calls
 * made through an intercepting network, blocking the calling thread until each suspend chain
 * finishes. Key requests get a license URL, default headers, and any configured headers and query
 * parameters. They then pass through an optional content protection integration that may rewrite
 * the request, answer it directly, or replace the response body. Integrations are built lazily for
 * each key system and reused. Failures inside the HTTP exchange, including a non-2xx status, are
 * rethrown as MediaDrmCallbackException carrying the request as a DataSpec.
 */
package com.valsafen.android.internal.drm4

import android.net.Uri
import androidx.media3.datasource.DataSpec
import com.valsafen.android.api.contentprotection.ContentProtectionIntegration
import com.valsafen.android.api.contentprotection.KeySystemId
import com.valsafen.android.api.contentprotection.Request
import com.valsafen.android.api.contentprotection.RequestMethod
import com.valsafen.android.api.contentprotection.Response
import com.valsafen.android.api.network.http.RequestSubType
import com.valsafen.android.api.network.http.RequestType
import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.api.source.drm.DRMIntegrationId
import com.valsafen.android.internal.network.InterceptingNetwork
import com.valsafen.android.internal.r.DefaultResponse
import com.valsafen.android.internal.s.ContentProtectionIntegrationRegistry
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.drm.ExoMediaDrm.KeyRequest
import androidx.media3.exoplayer.drm.ExoMediaDrm.ProvisionRequest
import androidx.media3.exoplayer.drm.MediaDrmCallback
import androidx.media3.exoplayer.drm.MediaDrmCallbackException
import kotlinx.coroutines.runBlocking
import java.io.IOException
import java.net.URL
import java.util.UUID

class DrmCallback(private val network: InterceptingNetwork,
                  private val drmConfiguration: DRMConfiguration?,
                  private val contentProtectionIntegrationInitProvider: ContentProtectionIntegrationRegistry) : MediaDrmCallback {

    // integrations are cached per key system, including a failed (null) build
    private val contentProtectionIntegrations = mutableMapOf<KeySystemId, ContentProtectionIntegration?>()

    @Throws(MediaDrmCallbackException::class)
    override fun executeKeyRequest(uuid: UUID, keyRequest: KeyRequest): ByteArray {
        // When the UUID maps to no known key system, the call fails before any network work.
        val keySystem = uuid.toKeySystemId()
            ?: throw createErrorResponse(IllegalStateException("Unsupported key system with UUID=$uuid"))
        // runBlocking bridges the suspend license flow to the synchronous callback, so the
        // caller's thread waits for the hooks and the HTTP exchange.
        return runBlocking { executeLicenseRequest(keySystem, keyRequest) }
    }

    @Throws(MediaDrmCallbackException::class)
    override fun executeProvisionRequest(uuid: UUID, provisionRequest: ProvisionRequest): ByteArray {
        val keySystem = uuid.toKeySystemId()
            ?: throw createErrorResponse(IllegalStateException("Unsupported key system with UUID=$uuid"))
        // The provisioning payload is decoded as UTF-8 and sent as the signedRequest query
        // parameter on the default URL; no body is set on the POST request built below.
        val url = Uri.parse(provisionRequest.defaultUrl).buildUpon()
            .appendQueryParameter("signedRequest", Util.fromUtf8Bytes(provisionRequest.data))
            .toString()
        return runBlocking {
            val request = Request(url)
            request.method = RequestMethod.POST
            val subType = keySystem.getCertificateRequestSubType()
            val response = executeRequest(request, subType)
            response.body!!
        }
    }

    private suspend fun executeLicenseRequest(keySystem: KeySystemId, keyRequest: KeyRequest): ByteArray {
        val keySystemConfiguration = drmConfiguration?.getKeySystemConfiguration(keySystem)
        // license acquisition URL: provided by key-system configuration, defaults to the one embedded in the key-request
        val licenseAcquisitionUrl = keySystemConfiguration?.licenseAcquisitionURL?.takeIf { it.isNotEmpty() } ?: keyRequest.licenseServerUrl
        // The configured URL wins only when non-empty, so a configured "" falls back to the key
        // request's URL; the call fails only when both are empty.
        if (licenseAcquisitionUrl.isEmpty()) {
            throw createErrorResponse(IllegalStateException("No license URL"))
        }

        // headers
        val headers = when (keySystem) {
            // PlayReady gets SOAP-style headers, while every other key system gets a binary
            // content type.
            KeySystemId.PLAYREADY -> mutableMapOf(
                "Content-Type" to "text/xml",
                "SOAPAction" to "http://schemas.microsoft.com/DRM/2007/03/protocols/AcquireLicense",
            )
            else -> mutableMapOf(
                "Content-Type" to "application/octet-stream"
            )
        }
        // Configured headers are merged after the defaults, so a configured Content-Type replaces
        // the default one.
        keySystemConfiguration?.headers?.let {
            headers.putAll(it)
        }

        // query parameters
        var updatedLicenseAcquisitionUrl = licenseAcquisitionUrl
        keySystemConfiguration?.queryParameters?.let { queryParameters ->
            val builder = Uri.parse(updatedLicenseAcquisitionUrl).buildUpon()
            // Parameters are appended to any already in the URL, so a name present in both is sent
            // twice.
            queryParameters.forEach { (name, value) -> builder.appendQueryParameter(name, value) }
            updatedLicenseAcquisitionUrl = builder.toString()
        }

        // create request
        var request = Request(updatedLicenseAcquisitionUrl).apply {
            method = RequestMethod.POST
            this.headers = headers
            body = keyRequest.data
        }

        // The integration is resolved after the request is fully built, so the request hook sees
        // the final URL and headers.
        val contentProtectionIntegration = getOrCreateIntegration(keySystem)

        // on-license-request hook
        if (contentProtectionIntegration != null) {
            // The hook either hands back a replacement request, which is then sent, or a finished
            // response, which is returned at once and skips both the network call and the response
            // hook.
            when (val licenseResult = awaitLicenseRequest { callback -> contentProtectionIntegration.onLicenseRequest(request, callback) }) {
                is LicenseResult.LicenseRequestResult -> request = licenseResult.request
                is LicenseResult.LicenseResponseResult -> return licenseResult.response
            }
        }

        // execute
        val response = executeRequest(request, toRequestSubType(keySystem))

        // on-license-response hook
        var licenseResponseBody: ByteArray? = response.body
        if (contentProtectionIntegration != null) {
            // With an integration, the hook's result replaces the network body.
            licenseResponseBody = awaitLicenseResponse { callback -> contentProtectionIntegration.onLicenseResponse(response, callback) }
        }
        // A null from the response hook falls back to the network body, then to an empty array.
        return licenseResponseBody ?: response.body ?: ByteArray(0)
    }

    private suspend fun executeRequest(request: Request, subType: RequestSubType): Response {
        val dataSpecUri = Uri.parse(request.url)
        // The URL is built before the try block, so a malformed URL throws before any request is
        // created and is not wrapped below.
        val requestUrl = URL(dataSpecUri.toString())
        val httpRequest = network.createInterceptableRequest(
            request.method.name,
            requestUrl,
            request.headers,
            request.body,
            RequestType.CONTENT_PROTECTION,
            subType
        )
        // use closes the interceptable request whether the block returns or throws.
        return httpRequest.use { interceptableRequest ->
            var effectiveUrl: Uri = dataSpecUri
            // These are updated as soon as the request opens, so an error after a redirect, such
            // as a 404, reports the final URL and its headers.
            var responseHeaders: Map<String, String> = emptyMap()
            try {
                val networkResponse = interceptableRequest.open()
                val responseUrl = networkResponse.url
                effectiveUrl = Uri.parse(responseUrl.toString())
                responseHeaders = networkResponse.headers
                val responseStatusCode = networkResponse.status
                val responseStatusText = networkResponse.statusText
                // Only 200 through 299 count as success, so a 304 is also treated as an error.
                if (responseStatusCode !in 200..299) {
                    throw IOException("Error during HTTP request - status: $responseStatusCode, statusText: $responseStatusText")
                }
                val responseBody = networkResponse.getBody()
                // Because use is inline, this return exits executeRequest directly.
                return DefaultResponse(request = request,
                    url = effectiveUrl.toString(),
                    status = responseStatusCode,
                    statusText = responseStatusText ?: "",
                    headers = responseHeaders,
                    body = responseBody)
            } catch (e: Exception) {
                val dataSpelBuilder = DataSpec.Builder()
                    .setUri(dataSpecUri)
                    .setHttpRequestHeaders(request.headers)
                    .setHttpMethod(request.method.toHttpMethodCode())
                    .setHttpBody(request.body)
                // Each header value is wrapped in a one-element list to match the exception's
                // multi-value header map, and 0 is passed as the byte count.
                throw MediaDrmCallbackException(dataSpelBuilder.build(), effectiveUrl, responseHeaders.mapValues { listOf(it.value) }, 0, e)
            }
        }
    }

    private fun getOrCreateIntegration(keySystem: KeySystemId): ContentProtectionIntegration? {
        return drmConfiguration
            ?.let {
                // CUSTOM takes its id from customIntegrationId, other integrations from their
                // enum; a null id means no integration is used.
                val integrationId = if (drmConfiguration.integration == DRMIntegrationId.CUSTOM) {
                    drmConfiguration.customIntegrationId
                } else {
                    drmConfiguration.integration?.integrationId
                }
                integrationId
            }
            ?.let { integrationId ->
                if (contentProtectionIntegrations.containsKey(keySystem)) {
                    contentProtectionIntegrations[keySystem]
                } else {
                    contentProtectionIntegrationInitProvider.buildContentProtectionIntegration(integrationId, keySystem, drmConfiguration)
                        .also { contentProtectionIntegrations[keySystem] = it }
                }
            }
    }
}
