/*
 * Wraps optional Widevine and PlayReady settings in a base DRM configuration tagged with the
 * TITANIUM integration id, passing null as the third key system, and adds an optional version
 * string.
 */
package com.valsafen.android.api.source.drm.preintegration

/**
 * Module-internal list of the two version strings "2" and "3".
 */
internal val VALID_VERSIONS = listOf("2", "3")

/** The DRM settings of a source licensed through Titanium. */
class TitaniumDRMConfiguration @JvmOverloads constructor(
    widevine: com.valsafen.android.api.source.drm.KeySystemConfiguration? = null,
    playready: com.valsafen.android.api.source.drm.KeySystemConfiguration? = null,
    val version: String? = null
) : com.valsafen.android.api.source.drm.DRMConfiguration(widevine, playready, null,
    com.valsafen.android.api.source.drm.DRMIntegrationId.TITANIUM)
