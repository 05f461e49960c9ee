/*
 * Answers whether the device can handle a DRM encryption scheme or key system: scheme answers are
 * fixed, and key-system answers come from MediaDrm once per UUID.
 */
package com.valsafen.android.core.player.drm

import android.media.MediaDrm
import android.util.Log
import com.valsafen.android.internal.common.TheoLogger
import java.util.HashMap
import java.util.UUID

private const val TAG = "DrmSupportChecker"

private val playReadyUuid: UUID by lazy(LazyThreadSafetyMode.NONE) {
    UUID.fromString("9a04f079-9840-4286-ab92-e65be0885f95")
}

class DrmSupportChecker {

    /**
     * MediaDrm answers are keyed only by UUID, so the first mime type asked about a UUID decides
     * the answer later mime types get.
     */
    private val supportedUuids = HashMap<UUID, Boolean>()

    fun supportsEncryptionScheme(encryptionScheme: String?): Boolean {
        // Only cenc and cbcs give true, while null and every other scheme give false.
        return when (encryptionScheme) {
            "cenc", "cbcs" -> true
            // Pattern-based cbcs is reported as unsupported.
            "cbcs-1-9" -> false
            else -> false
        }
    }

    fun supportsKeySystem(rawUuid: String, mimeType: String): Boolean {
        val drmUuid: UUID = UUID.fromString(rawUuid)
        if (playReadyUuid == drmUuid) {
            // PlayReady is always reported as unsupported
            return false
        }
        return supportedUuids.getOrPut(drmUuid) {
            val support = MediaDrm.isCryptoSchemeSupported(drmUuid, mimeType)
            if (TheoLogger.IS_LOGGING_ENABLED) {
                Log.i(TAG, "uuid: $drmUuid mime: $mimeType support: $support")
            }
            support
        }
    }
}
