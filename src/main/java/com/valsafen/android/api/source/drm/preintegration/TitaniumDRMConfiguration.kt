package com.valsafen.android.api.source.drm.preintegration

/**
 * Versions are stored as strings, so "3.0" would not match "3".
 */
internal val VALID_VERSIONS = listOf("2", "3")
