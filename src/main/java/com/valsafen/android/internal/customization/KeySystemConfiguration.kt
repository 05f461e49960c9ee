package com.valsafen.android.internal.customization

/**
 * licenseUrl is nullable, so a configuration may lack a server URL.
 */
@Suppress("MaxLineLength")
internal data class KeySystemConfiguration(
    /** The URL of the DRM license server. */
    val licenseUrl: String?,
)
