/*
 * Carries a DRM license, license request, error text or type.
 */
package com.valsafen.android.core.player.drm

data class LicenseOrRequest(
    var license: String? = null,
    var request: String? = null,
    var error: String? = null,
    var type: String? = null
)
