/*
 * Hands HLS data sources whose requests carry the requested data type as metadata, with track type
 * left unknown and bandwidth measurement off.
 */
package com.valsafen.android.internal.media3

import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.hls.HlsDataSourceFactory

class TypedDataSourceFactory(private val dataSourceFactory: DataSource.Factory) : HlsDataSourceFactory {
    override fun createDataSource(dataType: Int): DataSource {
        return MetadataDataSource(
            dataSourceFactory.createDataSource(),
            DataSpecMetadata(dataType = dataType)
        )
    }
}
