package com.valsafen.android.core.cache.model.collection

import android.util.Log
import com.valsafen.android.core.cache.model.LicenseEntry
import com.valsafen.android.core.player.Callback
import com.valsafen.android.internal.common.Md5Utils
import com.valsafen.android.internal.common.TheoLogger
import com.valsafen.android.internal.util.gson.ValsaFenSerializer
import java.util.Arrays

internal class LicenseCollection(cachePath: String) :
    Collection<LicenseEntry>(cachePath, "licenses") {

    override fun add(jsonEntry: String) {
        if (TheoLogger.IS_LOGGING_ENABLED) {
            Log.v("THEO_Cache", "LicenseCollection add: $jsonEntry")
        }
        val entry: LicenseEntry = ValsaFenSerializer.fromJson(jsonEntry, LicenseEntry::class.java)
        // Only the first reference picks the directory; an entry with no references throws here
        // before anything is written.
        val videoId = entry.references[0]
        // Hashing the key gives a fixed-length file name, so re-adding an entry with the same key
        // overwrites its earlier file for that video.
        val fileName = Md5Utils.md5(entry.key)
        // cachePath is joined to videoId with no separator, so it must already end with one.
        writeEntryToFile("${cachePath}${videoId}/$currentDir/$fileName", entry)
    }

    /**
     * Filters the collection by a provided offlineLicenseKeySetId and provides the result through the callback.
     *
     * @param offlineLicenseKeySetId the offline license key set identifier
     * @param callback               to provide the result on
     */
    fun filterByOfflineLicenseKeySetId(
        offlineLicenseKeySetId: String,
        callback: Callback<List<LicenseEntry>>
    ) {
        run(callback) {
            if (TheoLogger.IS_LOGGING_ENABLED) {
                Log.v("THEO_Cache", "LicenseCollection - filterByOfflineLicenseKeySetId: $offlineLicenseKeySetId")
            }
            filter(
                { licenseEntry ->
                    licenseEntry.offlineLicenseKeySetId == offlineLicenseKeySetId
                })
        }
    }

    /**
     * Filters the collection by the provided references and provides the result through the callback.
     *
     * @param references the references to match
     * @param callback   to provide the result on
     */
    fun filterByReferences(references: Array<String>, callback: Callback<List<LicenseEntry>>) {
        run(callback) {
            if (TheoLogger.IS_LOGGING_ENABLED) {
                Log.v("THEO_Cache", "LicenseCollection - filterByReferences: " + Arrays.toString(references))
            }
            filter(
                { licenseEntry ->
                    Arrays.equals(licenseEntry.references, references)
                })
        }
    }
}
