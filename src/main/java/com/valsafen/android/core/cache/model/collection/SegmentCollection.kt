/*
 * Stores segment entries on disk, one file each, in a directory picked by the entry's first
 * reference, and looks them up by manifest or segment URL. JSON input is parsed and passed to the
 * typed add, which builds the file path. Each lookup logs when logging is on, then runs a filter
 * over the stored entries inside run, which also receives the callback for the matching list.
 */
package com.valsafen.android.core.cache.model.collection

import android.util.Log
import com.valsafen.android.core.cache.model.SegmentEntry
import com.valsafen.android.internal.common.Md5Utils
import com.valsafen.android.internal.common.TheoLogger
import com.valsafen.android.internal.util.gson.ValsaFenSerializer

internal class SegmentCollection(cachePath: String) :
    com.valsafen.android.core.cache.model.collection.Collection<SegmentEntry>(
        cachePath,
        "segments"
    ) {
    override fun add(jsonEntry: String) {
        if (TheoLogger.IS_LOGGING_ENABLED) {
            Log.v("THEO_Cache", "SegmentCollection add: $jsonEntry")
        }
        add(ValsaFenSerializer.fromJson(jsonEntry, SegmentEntry::class.java))
    }

    fun add(segmentEntry: SegmentEntry) {
        if (TheoLogger.IS_LOGGING_ENABLED) {
            Log.v("THEO_Cache", "SegmentCollection add: ${segmentEntry.key}")
        }
        // The first reference picks the top-level directory, so an entry with an empty references
        // array throws here before anything is written.
        val key = segmentEntry.references[0]
        // The hashed key becomes the file name, so with cachePath "/c/" and reference "m1" the
        // entry is written to "/c/m1/<currentDir>/<md5 of key>", and equal keys under one
        // reference map to the same path.
        val hashedKey = Md5Utils.md5(segmentEntry.key)
        writeEntryToFile(this.cachePath + key + "/" + this.currentDir + "/" + hashedKey, segmentEntry)
    }

    fun filterByManifestURL(
        manifestURL: String,
        callback: com.valsafen.android.core.player.Callback<List<SegmentEntry>>
    ) {
        run(callback) {
            if (TheoLogger.IS_LOGGING_ENABLED) {
                Log.v("THEO_Cache", "SegmentCollection - filterByManifestURL: $manifestURL")
            }
            filter { it.manifestURL == manifestURL }
        }
    }

    fun filterBySegmentURL(
        segmentURL: String,
        callback: com.valsafen.android.core.player.Callback<List<SegmentEntry>>
    ) {
        run(callback) {
            if (TheoLogger.IS_LOGGING_ENABLED) {
                Log.v("THEO_Cache", "SegmentCollection - filterBySegmentURL: $segmentURL")
            }
            // The match is exact string equality against segmentURLsegmentByteRange.
            filter { it.segmentURLsegmentByteRange == segmentURL }
        }
    }
}
