package com.valsafen.android.api.source.drm.preintegration

import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.api.source.drm.DRMIntegrationId
import com.valsafen.android.api.source.drm.KeySystemConfiguration

/** The DRM settings of a source licensed through Azure Media Services. */
class AzureDRMConfiguration @JvmOverloads constructor(
    val token: String,
    val certificateURL: String? = null,
    widevine: KeySystemConfiguration? = null,
    playready: KeySystemConfiguration? = null
) : DRMConfiguration(widevine, playready, null, DRMIntegrationId.AZURE)
