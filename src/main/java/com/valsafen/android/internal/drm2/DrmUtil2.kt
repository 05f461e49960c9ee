package com.valsafen.android.internal.drm2

import androidx.media3.common.C
import java.util.UUID

/** The DRM scheme the player's offline sessions use. */
object DrmUtil2 {
    @JvmField val DRM_SCHEME_UUID: UUID = C.WIDEVINE_UUID
}
