package com.valsafen.android.internal.drm4

import androidx.media3.datasource.DataSpec
import androidx.media3.exoplayer.drm.MediaDrmCallbackException
import android.net.Uri
import androidx.media3.common.C
import com.google.common.collect.ImmutableMap
import com.valsafen.android.api.contentprotection.KeySystemId
import com.valsafen.android.api.contentprotection.LicenseRequestCallback
import com.valsafen.android.api.contentprotection.LicenseResponseCallback
import com.valsafen.android.api.contentprotection.Request
import com.valsafen.android.api.contentprotection.RequestMethod
import com.valsafen.android.api.network.http.RequestSubType
import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.api.source.drm.KeySystemConfiguration
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * transforms the [UUID] to a [KeySystemId]
 */
internal fun UUID.toKeySystemId(): KeySystemId? {
    // Any other UUID, including ClearKey, gives null.
    return when {
        this == C.WIDEVINE_UUID -> KeySystemId.WIDEVINE
        this == C.PLAYREADY_UUID -> KeySystemId.PLAYREADY
        else -> null
    }
}

/**
 * awaits the [LicenseResponseCallback] to respond the request data
 * or error
 */
internal suspend fun awaitLicenseResponse(apply: (LicenseResponseCallback) -> Unit): ByteArray {
    // The caller must invoke exactly one callback method, once. A second call throws
    // IllegalStateException, and with no call the coroutine stays suspended.
    return suspendCoroutine<ByteArray> { cont ->
        apply(object : LicenseResponseCallback {
            override fun error(exception: Throwable) {
                cont.resumeWithException(exception)
            }

            override fun respond(license: ByteArray) {
                cont.resume(license)
            }
        })
    }
}

/**
 * create an error response for the given error, with an empty uri,
 * no response headers and no loaded bytes
 */
internal fun createErrorResponse(error: Throwable): MediaDrmCallbackException {
    // The response reports an empty uri, no headers and 0 loaded bytes, and carries only the
    // error.
    return MediaDrmCallbackException(
        DataSpec.Builder()
            .setUri(Uri.EMPTY)
            .build(),
        Uri.EMPTY,
        ImmutableMap.of(),
        0L,
        error
    )
}

/**
 * transforms a [KeySystemId] to [RequestSubType]
 *
 * if no drm found returns [RequestSubType.UNKNOWN]
 */
internal fun toRequestSubType(id: KeySystemId): RequestSubType {
    // Any key system other than PlayReady or Widevine gives UNKNOWN.
    return when (id) {
        KeySystemId.PLAYREADY -> RequestSubType.PLAYREADY_LICENSE
        KeySystemId.WIDEVINE -> RequestSubType.WIDEVINE_LICENSE
        else -> RequestSubType.UNKNOWN
    }
}

/**
 * awaits for drm license request until it receives a request or responds a
 * request. in case an error occurs, the error will be thrown.
 */
internal suspend fun awaitLicenseRequest(apply: (LicenseRequestCallback) -> Unit): LicenseResult {
    // Either request or respond resumes with a result, and error rethrows in the caller. Only one
    // of them may be called, and only once.
    return suspendCoroutine<LicenseResult> { cont ->
        apply(object : LicenseRequestCallback {
            override fun request(request: Request) {
                cont.resume(LicenseResult.LicenseRequestResult(request))
            }

            override fun respond(license: ByteArray) {
                cont.resume(LicenseResult.LicenseResponseResult(license))
            }

            override fun error(exception: Throwable) {
                cont.resumeWithException(exception)
            }
        })
    }
}

/**
 * get a key system configuration by its key system id
 *
 * @return specific the configuration for the key system
 */
internal fun DRMConfiguration.getKeySystemConfiguration(id: KeySystemId): KeySystemConfiguration? {
    // Any other key system id gives null, even if the configuration holds a matching entry.
    return when (id) {
        KeySystemId.PLAYREADY -> playready
        KeySystemId.WIDEVINE -> widevine
        else -> null
    }
}

/**
 * retrieves the certificate request sub type for a key system id
 *
 * only Widevine has a certificate subtype, any other key system
 * gets [RequestSubType.UNKNOWN]
 *
 * @return specific request sub type from [RequestSubType.WIDEVINE_CERTIFICATE] only
 */
internal fun KeySystemId.getCertificateRequestSubType(): RequestSubType {
    return when (this) {
        KeySystemId.WIDEVINE -> RequestSubType.WIDEVINE_CERTIFICATE
        else -> RequestSubType.UNKNOWN
    }
}

/**
 * retrieves the request method code by a license request method
 *
 * @return the http method code
 */
internal fun RequestMethod.toHttpMethodCode(): Int = when(this) {
    // GET, POST and HEAD map to 1, 2 and 3. Any other method falls back to 2, the POST code.
    RequestMethod.GET -> 1
    RequestMethod.POST -> 2
    RequestMethod.HEAD -> 3
    else -> 2
}
