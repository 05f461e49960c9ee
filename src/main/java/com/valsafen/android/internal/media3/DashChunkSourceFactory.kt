/*
 * Wraps the default DASH chunk source factory so every chunk source it builds loads through
 * MetadataDataSource, which tags each request's DataSpec with a DataSpecMetadata. Settings calls
 * are forwarded to the inner factory. Creating a chunk source first stamps the shared
 * MetadataDataSourceFactory with the media data type and the requested track type. That factory is
 * one mutable object shared by all chunk sources, and it copies its fields only when a data source
 * is created, so the stamp must come before delegation.
 */
package com.valsafen.android.internal.media3

import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.TransferListener
import androidx.media3.exoplayer.analytics.PlayerId
import androidx.media3.exoplayer.dash.BaseUrlExclusionList
import androidx.media3.exoplayer.dash.DashChunkSource
import androidx.media3.exoplayer.dash.DefaultDashChunkSource
import androidx.media3.exoplayer.dash.PlayerEmsgHandler
import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.upstream.CmcdConfiguration
import androidx.media3.exoplayer.upstream.LoaderErrorThrower
import androidx.media3.extractor.text.SubtitleParser
import com.valsafen.android.internal.media3.MetadataDataSource.MetadataDataSourceFactory

@UnstableApi
class DashChunkSourceFactory(
    dataSourceFactory: DataSource.Factory
) : DashChunkSource.Factory {
    /**
     * Wraps the supplied factory; the inner factory below is built on this wrapper, not on the raw
     * one.
     */
    private val dataSourceFactory = MetadataDataSourceFactory(dataSourceFactory)
    /**
     * The this qualifier picks the property, because the constructor parameter has the same name;
     * without it requests would carry no metadata.
     */
    private val chunkSourceFactory: DashChunkSource.Factory = DefaultDashChunkSource.Factory(this.dataSourceFactory)

    override fun getOutputTextFormat(sourceFormat: Format): Format {
        return chunkSourceFactory.getOutputTextFormat(sourceFormat)
    }

    /**
     * Returns the wrapper rather than the inner factory's result, so chained calls keep
     * configuring through this class.
     */
    override fun setSubtitleParserFactory(subtitleParserFactory: SubtitleParser.Factory): DashChunkSource.Factory {
        chunkSourceFactory.setSubtitleParserFactory(subtitleParserFactory)
        return this
    }

    override fun experimentalParseSubtitlesDuringExtraction(
        parseSubtitlesDuringExtraction: Boolean
    ): DashChunkSource.Factory {
        chunkSourceFactory.experimentalParseSubtitlesDuringExtraction(parseSubtitlesDuringExtraction)
        return this
    }

    override fun createDashChunkSource(
        manifestLoaderErrorThrower: LoaderErrorThrower,
        manifest: DashManifest,
        baseUrlExclusionList: BaseUrlExclusionList,
        periodIndex: Int,
        adaptationSetIndices: IntArray,
        trackSelection: ExoTrackSelection,
        trackType: Int,
        elapsedRealtimeOffsetMs: Long,
        enableEventMessageTrack: Boolean,
        closedCaptionFormats: MutableList<Format>,
        playerEmsgCallback: PlayerEmsgHandler.PlayerTrackEmsgHandler?,
        transferListener: TransferListener?,
        playerId: PlayerId,
        cmcdConfiguration: CmcdConfiguration?
    ): DashChunkSource {
        // Set before delegating, since data sources created after this point carry these values; a
        // later call with another trackType changes them only for sources created afterwards.
        dataSourceFactory.dataType = C.DATA_TYPE_MEDIA
        dataSourceFactory.trackType = trackType
        return chunkSourceFactory.createDashChunkSource(
            manifestLoaderErrorThrower,
            manifest,
            baseUrlExclusionList,
            periodIndex,
            adaptationSetIndices,
            trackSelection,
            trackType,
            elapsedRealtimeOffsetMs,
            enableEventMessageTrack,
            closedCaptionFormats,
            playerEmsgCallback,
            transferListener,
            playerId,
            cmcdConfiguration
        )
    }
}
