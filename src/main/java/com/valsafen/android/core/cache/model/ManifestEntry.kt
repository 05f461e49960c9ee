/*
 * Cache record holding manifest text in data, along with its location URL, response URL and
 * references.
 */
package com.valsafen.android.core.cache.model

internal class ManifestEntry(
        key: String,
        val references: Array<String>,
        val locationURL: String,
        val responseURL: String,
        val data: String
) : Entry(key) {
    companion object {
        private const val serialVersionUID = -6986333225816111669L
    }
}
