package com.valsafen.android.api.source.drm.preintegration

import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.api.source.drm.DRMIntegrationId
import com.valsafen.android.api.source.drm.KeySystemConfiguration

/** The DRM settings of a source licensed through Irdeto. */
class IrdetoConfiguration @JvmOverloads constructor(
    val crmId: String? = null,
    val accountId: String? = null,
    val contentId: String? = null,
    val sessionId: String? = null,
    val ticket: String? = null,
    widevine: KeySystemConfiguration? = null,
    playready: KeySystemConfiguration? = null
) : DRMConfiguration(widevine, playready, null, DRMIntegrationId.IRDETO)
