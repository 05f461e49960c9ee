/*
 * Groups DRM settings: an integration string and nullable Widevine, PlayReady and FairPlay
 * configurations.
 */
package com.valsafen.android.api.theolive

import com.valsafen.android.api.source.drm.KeySystemConfiguration

public data class ContentProtectionConfiguration(
    val integration: String?,
    val widevine: KeySystemConfiguration?,
    val playready: KeySystemConfiguration?,
    val fairplay: FairPlayConfiguration?,
)
