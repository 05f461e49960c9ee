/*
 * Decorates a DataSource so that each open call passes a DataSpec whose customData is a
 * DataSpecMetadata; reads, close, URI and headers go straight to the wrapped source. The nested
 * factory copies its mutable fields into a fresh DataSpecMetadata for each source it creates.
 */
package com.valsafen.android.internal.media3

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener

class MetadataDataSource internal constructor(
    private val dataSource: DataSource,
    private val metadata: DataSpecMetadata
) : DataSource {

    override fun addTransferListener(transferListener: TransferListener) {
        dataSource.addTransferListener(transferListener)
    }

    override fun open(dataSpec: DataSpec): Long {
        val existingMetadata = dataSpec.customData as? DataSpecMetadata
        // Existing metadata is the merge receiver, so this source's known values win: an existing
        // media type paired with our unknown type stays media, and the bandwidth flags are ORed.
        // CustomData of any other type is replaced.
        val newMetadata = existingMetadata?.merge(metadata) ?: metadata
        return dataSource.open(dataSpec.buildUpon().setCustomData(newMetadata).build())
    }

    override fun getUri(): Uri? = dataSource.uri

    override fun getResponseHeaders(): Map<String, List<String>> = dataSource.responseHeaders

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        return dataSource.read(buffer, offset, length)
    }

    override fun close() {
        dataSource.close()
    }

    class MetadataDataSourceFactory(private val dataSourceFactory: DataSource.Factory) : DataSource.Factory {
        var dataType: Int = C.DATA_TYPE_UNKNOWN
        var trackType: Int = C.TRACK_TYPE_UNKNOWN
        var useForBandwidthMeasurement: Boolean = false

        override fun createDataSource(): MetadataDataSource {
            return MetadataDataSource(
                dataSourceFactory.createDataSource(),
                DataSpecMetadata(dataType, trackType, useForBandwidthMeasurement)
            )
        }
    }
}
