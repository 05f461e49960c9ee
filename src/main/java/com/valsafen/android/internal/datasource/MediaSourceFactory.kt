/*
 * Picks and builds a Media3 media source for each media item. createMediaSource routes the item by
 * its MIME type to one of four lazily built factories and applies any DRM provider or load error
 * policy set earlier. When the item lists subtitles, it merges the main source with one
 * progressive source per subtitle. Every factory passes through configure, which attaches the
 * shared subtitle parser factory and a CMCD factory that reads its per-item mode from the typed
 * source stored in the item's metadata extras.
 */
package com.valsafen.android.internal.datasource

import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.Metadata
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.upstream.CmcdConfiguration
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory
import androidx.media3.extractor.text.DefaultSubtitleParserFactory
import androidx.media3.extractor.text.SubtitleExtractor
import com.valsafen.android.api.cmcd.CMCDTransmissionMode
import com.valsafen.android.api.source.SourceType
import com.valsafen.android.internal.cmcd.CmcdConstants
import com.valsafen.android.internal.dash.DashPresentationBuilder
import com.valsafen.android.internal.hesp2.HespMediaSource
import com.valsafen.android.internal.metadata.UriMetadataEntry
import androidx.media3.exoplayer.source.MergingMediaSource
import java.util.UUID

internal class MediaSourceFactory(
    private val dataSourceFactory: DataSource.Factory,
) : MediaSource.Factory {

    companion object {

        /**
         * An item without metadata extras, or whose bundle lacks the typedSource entry, fails here
         * with IllegalStateException and no configuration is built.
         */
        private fun createCmcdConfiguration(mediaItem: MediaItem): CmcdConfiguration {
            val cmcdTransmissionMode = TypedSourceBundle.fromBundle(checkNotNull(mediaItem.mediaMetadata.extras))
                .typedSource.cmcdTransmissionMode
            return when (cmcdTransmissionMode) {
                CMCDTransmissionMode.DISABLED -> CmcdConstants.nullCmcdConfiguration
                // Each call makes a fresh random UUID for the session id and uses the media id as
                // the content id. The header and query cases differ only in the final mode
                // argument.
                CMCDTransmissionMode.HTTP_HEADER -> CmcdConfiguration(UUID.randomUUID().toString(), mediaItem.mediaId, CmcdDefaultSettings(), 0)
                CMCDTransmissionMode.QUERY_ARGUMENT -> CmcdConfiguration(UUID.randomUUID().toString(), mediaItem.mediaId, CmcdDefaultSettings(), 1)
            }
        }

        private fun createSubtitleParsers(mediaSourceFactory: MediaSourceFactory, format: Format): Array<Extractor> {
            // A format that Media3's default parser factory supports gets one standard
            // SubtitleExtractor. Any other format gets the two extractors below, both built from
            // the same format.
            return if (mediaSourceFactory.subtitleParserFactory.supportsFormat(format)) {
                arrayOf(SubtitleExtractor(mediaSourceFactory.subtitleParserFactory.create(format), format))
            } else {
                arrayOf(com.valsafen.android.internal.r0.SubtitleExtractor(format, mediaSourceFactory.subtitleParserFactory),
                    com.valsafen.android.internal.r0.UnknownSubtitleExtractor(format))
            }
        }
    }

    private class CmcdDefaultSettings : CmcdConfiguration.RequestConfig

    private val extractorsFactory: ExtractorsFactory = DefaultExtractorsFactory()
    private val subtitleParserFactory = DefaultSubtitleParserFactory()
    /**
     * Each media factory calls this with the item it is building, so the CMCD mode can change per
     * item.
     */
    private val cmcdConfigurationFactory = CmcdConfiguration.Factory { mediaItem -> createCmcdConfiguration(mediaItem) }

    /**
     * Each factory is built on first use and then reused for later items, so settings pushed onto
     * it in createMediaSource carry over to the next call.
     */
    val progressiveMediaSourceFactory by lazy {
        ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).configure()
    }

    /**
     * With chunkless preparation off, HLS preparation loads media chunks rather than describing
     * tracks only from playlist attributes.
     */
    val hlsMediaSourceFactory by lazy {
        HlsMediaSource.Factory(dataSourceFactory).configure()
            .apply { setAllowChunklessPreparation(false) }
    }

    val dashMediaSourceFactory by lazy {
        DashMediaSource.Factory(dataSourceFactory).configure()
            .apply { setManifestParser(DashPresentationBuilder()) }
    }

    val hespMediaSourceFactory by lazy {
        HespMediaSource.Factory(dataSourceFactory).configure()
    }

    /**
     * Both stay null until their setter runs. While null, nothing is pushed to the chosen factory,
     * which keeps its own setting.
     */
    private var drmSessionManagerProvider: DrmSessionManagerProvider? = null
    private var loadErrorHandlingPolicy: LoadErrorHandlingPolicy? = null

    override fun getSupportedTypes(): IntArray {
        // content types: HLS, DASH, other
        return intArrayOf(
            2,
            0,
            4
        )
    }

    override fun setDrmSessionManagerProvider(drmSessionManagerProvider: DrmSessionManagerProvider): MediaSourceFactory {
        this.drmSessionManagerProvider = drmSessionManagerProvider
        return this
    }

    override fun setLoadErrorHandlingPolicy(loadErrorHandlingPolicy: LoadErrorHandlingPolicy): MediaSourceFactory {
        this.loadErrorHandlingPolicy = loadErrorHandlingPolicy
        return this
    }

    override fun createMediaSource(mediaItem: MediaItem): MediaSource {
        val localConfiguration = checkNotNull(mediaItem.localConfiguration)
        // Matching is by exact string. A missing MIME type throws, and an unlisted type such as
        // video/mp4 goes to the progressive factory.
        val mediaSourceFactory: MediaSource.Factory = when (checkNotNull(localConfiguration.mimeType)) {
            "application/x-mpegURL" -> hlsMediaSourceFactory
            "application/dash+xml" -> dashMediaSourceFactory
            SourceType.HESP.mimeType -> hespMediaSourceFactory
            else -> progressiveMediaSourceFactory
        }
        drmSessionManagerProvider?.let {
            mediaSourceFactory.setDrmSessionManagerProvider(it)
        }
        loadErrorHandlingPolicy?.let {
            mediaSourceFactory.setLoadErrorHandlingPolicy(it)
        }
        val mediaSource = mediaSourceFactory.createMediaSource(mediaItem)
        // An empty subtitle list returns the main source unchanged.
        return if (localConfiguration.subtitleConfigurations.isNotEmpty()) {
            withSubtitles(mediaSource, localConfiguration.subtitleConfigurations)
        } else {
            mediaSource
        }
    }

    /**
     * With two subtitles the array has three slots: 0 holds the main source, and 1 and 2 hold the
     * subtitle sources, which MergingMediaSource combines.
     */
    fun withSubtitles(mediaSource: MediaSource, subtitleConfigurations: List<MediaItem.SubtitleConfiguration>): MediaSource {
        // the main source first, followed by one source per subtitle
        val mediaSources = arrayOfNulls<MediaSource>(subtitleConfigurations.size + 1)
        mediaSources[0] = mediaSource
        // The subtitle URI is also stored as format metadata, so it stays reachable from the
        // track's Format.
        subtitleConfigurations.forEachIndexed { index, subtitle ->
            val format = Format.Builder()
                .setSampleMimeType(subtitle.mimeType)
                .setLanguage(subtitle.language)
                .setSelectionFlags(subtitle.selectionFlags)
                .setRoleFlags(subtitle.roleFlags)
                .setLabel(subtitle.label)
                .setId(subtitle.id)
                .setMetadata(Metadata(UriMetadataEntry(subtitle.uri)))
                .build()
            // This factory's extractors factory returns only the extractors chosen for this
            // subtitle's format. These factories skip configure and receive only the load error
            // policy.
            val factory = ProgressiveMediaSource.Factory(
                dataSourceFactory,
                ExtractorsFactory { createSubtitleParsers(this@MediaSourceFactory, format) }
            )
            loadErrorHandlingPolicy?.let {
                factory.setLoadErrorHandlingPolicy(it)
            }
            mediaSources[index + 1] = factory.createMediaSource(MediaItem.fromUri(subtitle.uri))
        }
        // requireNoNulls would throw on an empty slot, but the loop fills every index from 1 to
        // size.
        return MergingMediaSource(*mediaSources.requireNoNulls())
    }

    /**
     * This is a member extension, so it uses this instance's parser and CMCD factories. The
     * generic return type keeps the concrete factory type, which lets callers chain type-specific
     * setters in apply.
     */
    fun <T : MediaSource.Factory> T.configure(): T {
        setSubtitleParserFactory(subtitleParserFactory)
        setCmcdConfigurationFactory(cmcdConfigurationFactory)
        experimentalParseSubtitlesDuringExtraction(true)
        return this
    }
}
