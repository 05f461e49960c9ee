/*
 * Runs an Extractor over bytes read from a single DataSpec until the extractor stops returning
 * RESULT_CONTINUE or the load is canceled. The factory's source is wrapped in a StatsDataSource so
 * the transfer listener sees each read. cancelLoad, called from another thread, sets a volatile
 * flag and closes the source, and the read loop checks that flag between reads. load closes the
 * source on every exit, including when it throws.
 */
package com.valsafen.android.internal.hesp2

import androidx.media3.common.Format
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSourceUtil
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.StatsDataSource
import androidx.media3.datasource.TransferListener
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.extractor.DefaultExtractorInput
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.PositionHolder
import androidx.media3.exoplayer.upstream.Loader
import java.io.IOException

/** [Loader.Loadable] that queries an [Extractor] with an injected [DataSource] */
class ExtractorLoader(
    dataSourceFactory: DataSource.Factory,
    val dataSpec: DataSpec,
    private val extractor: Extractor,
    transferListener: TransferListener,
    val trackFormat: Format,
    val trackSelection: ExoTrackSelection,
    val dataType: Int
) : Loader.Loadable {
    val dataSource: StatsDataSource = StatsDataSource(dataSourceFactory.createDataSource())
    val loadTaskId: Long = LoadEventInfo.getNewId()

    @Volatile
    private var loadCanceled = false

    init {
        dataSource.addTransferListener(transferListener)
    }

    override fun cancelLoad() {
        loadCanceled = true
        dataSource.close()
    }

    @Throws(IOException::class)
    override fun load() {
        try {
            // The input starts at dataSpec.position, and its length is whatever open reports.
            val extractorInput = DefaultExtractorInput(dataSource, dataSpec.position, dataSource.open(dataSpec))
            val positionHolder = PositionHolder()
            var result = Extractor.RESULT_CONTINUE
            // RESULT_SEEK also ends the loop, and the seek position written to positionHolder is
            // not followed here.
            while (result == Extractor.RESULT_CONTINUE && !loadCanceled) {
                result = extractor.read(extractorInput, positionHolder)
            }
        } finally {
            DataSourceUtil.closeQuietly(dataSource)
        }
    }
}
