package com.valsafen.android.api.source.drm.preintegration

import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.api.source.drm.DRMIntegrationId
import com.valsafen.android.api.source.drm.KeySystemConfiguration

/** The DRM settings of a source licensed through Xstream. */
class XstreamConfiguration @JvmOverloads constructor(
    val ticketAcquisitionUrl: String,
    val streamId: String,
    val sessionId: String? = null,
    widevine: KeySystemConfiguration? = null,
    playready: KeySystemConfiguration? = null
) : DRMConfiguration(widevine, playready, null, DRMIntegrationId.XSTREAM)
