package com.valsafen.android.api.source.drm.preintegration

import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.api.source.drm.DRMIntegrationId
import com.valsafen.android.api.source.drm.KeySystemConfiguration

/** The DRM settings of a source licensed through DRMtoday. */
class DRMTodayConfiguration @JvmOverloads constructor(
    val userId: String? = null,
    val sessionId: String? = null,
    val merchant: String? = null,
    val token: String? = null,
    widevine: KeySystemConfiguration? = null,
    playready: KeySystemConfiguration? = null
) : DRMConfiguration(widevine, playready, null, DRMIntegrationId.DRMTODAY)
