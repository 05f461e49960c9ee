package com.valsafen.android.internal.customization

/**
 * Internal representation of content protection integration.
 */
internal data class ContentProtectionConfiguration(
    val integration: String?,
    val widevine: KeySystemConfiguration?
)
