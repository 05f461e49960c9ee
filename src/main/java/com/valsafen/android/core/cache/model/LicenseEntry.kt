/*
 * Cache record pairing an offline license key-set id with a references array under a key.
 */
package com.valsafen.android.core.cache.model

internal class LicenseEntry(
        key: String,
        val references: Array<String>,
        val offlineLicenseKeySetId: String,
) : Entry(key) {
    companion object {
        private const val serialVersionUID = -8043526009562790811L
    }
}
