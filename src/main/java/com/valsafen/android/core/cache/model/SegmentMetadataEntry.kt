/*
 * Cache record describing one segment by quality id, byte size and a starts-and-ends array, along
 * with its URL-and-byte-range string, manifest URL and references.
 */
package com.valsafen.android.core.cache.model

internal class SegmentMetadataEntry(
        key: String,
        val segmentURLsegmentByteRange: String,
        val manifestURL: String,
        val qualityId: String,
        val byteSize: Int,
        val startsAndEnds: DoubleArray,
        val references: Array<String>
) : Entry(key) {
    companion object {
        private const val serialVersionUID = 5484592782893342042L
    }
}
