package com.valsafen.android.core.cache.model.collection

import android.util.Log
import com.valsafen.android.core.cache.model.ManifestEntry
import com.valsafen.android.core.player.Callback
import com.valsafen.android.internal.common.Md5Utils
import com.valsafen.android.internal.common.TheoLogger
import com.valsafen.android.internal.util.gson.ValsaFenSerializer
import java.util.Arrays

internal class ManifestCollection(cachePath: String) :
    Collection<ManifestEntry>(cachePath, "manifests") {

    override fun add(jsonEntry: String) {
        if (TheoLogger.IS_LOGGING_ENABLED) {
            Log.v("THEO_Cache", "ManifestCollection add: $jsonEntry")
        }
        // Delegating keeps one path rule for JSON and object input; with logging on, the entry is
        // logged twice.
        add(ValsaFenSerializer.fromJson(jsonEntry, ManifestEntry::class.java))
    }

    fun add(manifestEntry: ManifestEntry) {
        if (TheoLogger.IS_LOGGING_ENABLED) {
            Log.v("THEO_Cache", "ManifestCollection add: ${manifestEntry.key}")
        }
        // Only the first reference picks the directory; an empty references array throws here.
        val videoId = manifestEntry.references[0]
        // The same key always hashes to the same name, so re-adding a manifest replaces its file
        // for that video.
        val fileName = Md5Utils.md5(manifestEntry.key)
        // cachePath must already end with a separator, since none is inserted before videoId.
        writeEntryToFile("${cachePath}${videoId}/$currentDir/$fileName", manifestEntry)
    }

    /**
     * Filters the collection by a provided locationURL and provides the result through the callback.
     *
     * @param locationURL the location url
     * @param callback    to provide the result on
     */
    fun filterByLocationURL(locationURL: String, callback: Callback<List<ManifestEntry>>) {
        run(callback) {
            if (TheoLogger.IS_LOGGING_ENABLED) {
                Log.v("THEO_Cache", "ManifestCollection - filterByLocationURL: $locationURL")
            }
            filter(
                { manifestEntry ->
                    manifestEntry.locationURL == locationURL
                })
        }
    }

    /**
     * Filters the collection by the provided references and provides the result through the callback.
     *
     * @param references the references to match
     * @param callback   to provide the result on
     */
    fun filterByReferences(references: Array<String>, callback: Callback<List<ManifestEntry>>) {
        run(callback) {
            if (TheoLogger.IS_LOGGING_ENABLED) {
                Log.v("THEO_Cache", "ManifestCollection - filterByReferences: " + Arrays.toString(references))
            }
            filter(
                { manifestEntry ->
                    Arrays.equals(manifestEntry.references, references)
                })
        }
    }

    /**
     * Filters the collection by a provided responseURL and provides the result through the callback.
     *
     * @param responseURL the responseURL
     * @param callback    to provide the result on
     */
    fun filterByResponseURL(responseURL: String, callback: Callback<List<ManifestEntry>>) {
        run(callback) {
            if (TheoLogger.IS_LOGGING_ENABLED) {
                Log.v("THEO_Cache", "ManifestCollection - filterByResponseURL: $responseURL")
            }
            filter(
                { manifestEntry ->
                    manifestEntry.responseURL == responseURL
                })
        }
    }
}
