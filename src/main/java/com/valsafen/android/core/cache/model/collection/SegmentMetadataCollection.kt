/*
 * Keeps segment metadata entries on disk, one file per entry, using the same path layout as
 * segment entries, and offers exact-match lookups on single fields or on whole arrays. Adding
 * parses the JSON and writes the entry directly, since this class has no typed add overload. Each
 * lookup logs when logging is on, then filters the stored entries inside run, which also receives
 * the callback for the resulting list.
 */
package com.valsafen.android.core.cache.model.collection

import android.util.Log
import com.valsafen.android.core.cache.model.SegmentMetadataEntry
import com.valsafen.android.core.player.Callback
import com.valsafen.android.internal.common.Md5Utils
import com.valsafen.android.internal.common.TheoLogger
import com.valsafen.android.internal.util.gson.ValsaFenSerializer

internal class SegmentMetadataCollection(cachePath: String) : Collection<SegmentMetadataEntry>(cachePath, "segments_metadata") {
    override fun add(jsonEntry: String) {
        if (TheoLogger.IS_LOGGING_ENABLED) {
            Log.v("THEO_Cache", "SegmentMetadataCollection add: $jsonEntry")
        }
        val segmentMetadataEntry = ValsaFenSerializer.fromJson(jsonEntry, SegmentMetadataEntry::class.java)
        // An empty references array throws here. The path is cachePath, then the first reference,
        // then currentDir, then the MD5 of the key, so entries with equal keys under the same
        // reference resolve to one file.
        val key = segmentMetadataEntry.references[0]
        val hashedKey = Md5Utils.md5(segmentMetadataEntry.key)
        writeEntryToFile(this.cachePath + key + "/" + this.currentDir + "/" + hashedKey, segmentMetadataEntry)
    }

    fun filterByByteSize(byteSize: Int, callback: Callback<List<SegmentMetadataEntry>>) {
        run(callback) {
            if (TheoLogger.IS_LOGGING_ENABLED) {
                Log.v("THEO_Cache", "SegmentMetadataCollection - filterByByteSize: $byteSize")
            }
            // The stored size must equal the query exactly, so there is no range or tolerance.
            filter { it.byteSize == byteSize }
        }
    }

    fun filterByManifestURL(manifestURL: String, callback: Callback<List<SegmentMetadataEntry>>) {
        run(callback) {
            if (TheoLogger.IS_LOGGING_ENABLED) {
                Log.v("THEO_Cache", "SegmentMetadataCollection - filterByManifestURL: $manifestURL")
            }
            filter { it.manifestURL == manifestURL }
        }
    }

    fun filterByQualityId(qualityId: String, callback: Callback<List<SegmentMetadataEntry>>) {
        run(callback) {
            if (TheoLogger.IS_LOGGING_ENABLED) {
                Log.v("THEO_Cache", "SegmentMetadataCollection - filterByQualityId: $qualityId")
            }
            filter { it.qualityId == qualityId }
        }
    }

    fun filterByReferences(references: Array<String>, callback: Callback<List<SegmentMetadataEntry>>) {
        run(callback) {
            if (TheoLogger.IS_LOGGING_ENABLED) {
                Log.v("THEO_Cache", "SegmentMetadataCollection - filterByReferences: ${references.contentToString()}")
            }
            // contentEquals needs the same length and order, so a stored ["a","b"] matches the
            // query ["a","b"] but not ["b","a"] or ["a"].
            filter { it.references.contentEquals(references) }
        }
    }

    fun filterBySegmentURL(segmentURL: String, callback: Callback<List<SegmentMetadataEntry>>) {
        run(callback) {
            if (TheoLogger.IS_LOGGING_ENABLED) {
                Log.v("THEO_Cache", "SegmentMetadataCollection - filterBySegmentURL: $segmentURL")
            }
            filter { it.segmentURLsegmentByteRange == segmentURL }
        }
    }

    fun filterByStartsAndEnds(startsAndEnds: DoubleArray, callback: Callback<List<SegmentMetadataEntry>>) {
        run(callback) {
            if (TheoLogger.IS_LOGGING_ENABLED) {
                Log.v("THEO_Cache", "SegmentMetadataCollection - filterByStartsAndEnds: ${startsAndEnds.contentToString()}")
            }
            // Values are compared element by element with exact double equality, as in
            // Arrays.equals, so 0.0 and -0.0 differ while NaN matches NaN. A value that is off
            // only by rounding does not match.
            filter { it.startsAndEnds.contentEquals(startsAndEnds) }
        }
    }
}
