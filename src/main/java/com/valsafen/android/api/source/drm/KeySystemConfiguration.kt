package com.valsafen.android.api.source.drm

/** Where and how one DRM system gets its licence. */
open class KeySystemConfiguration @JvmOverloads constructor(
    val licenseAcquisitionURL: String?,
    val headers: Map<String, String>? = null,
    val queryParameters: Map<String, String>? = null,
    val licenseType: LicenseType? = null,
    val certificateURL: String? = null,
    val customdata: String? = null
)
