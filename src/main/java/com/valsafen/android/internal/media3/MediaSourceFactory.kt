/*
 * Builds a Media3 MediaSource for each MediaItem by reading the SourceBundle stored in the item's
 * metadata extras and choosing an HLS, DASH, HESP or progressive child factory from the item's
 * MIME type. Each child factory is built lazily on first use. Each one shares the subtitle parser
 * factory and the CMCD factory through configureFactory. A DRM provider or load error policy set
 * on this factory is stored and passed to the chosen child factory on every createMediaSource
 * call, so it must be set before that call. Side-loaded text tracks each become a progressive
 * subtitle source that is merged with the main source.
 */
package com.valsafen.android.internal.media3

import android.net.Uri

import androidx.annotation.OptIn
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.Metadata
import androidx.media3.common.MimeTypes
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MergingMediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.upstream.CmcdConfiguration
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory
import androidx.media3.extractor.text.DefaultSubtitleParserFactory
import androidx.media3.extractor.text.SubtitleExtractor
import androidx.media3.extractor.text.SubtitleParser

import com.valsafen.android.api.cmcd.CMCDTransmissionMode
import com.valsafen.android.api.source.SourceType
import com.valsafen.android.api.source.TextTrackDescription
import com.valsafen.android.internal.compat.ProgressiveMediaSourceFactoryCompat
import com.valsafen.android.internal.dash.DashManifestParser
import com.valsafen.android.internal.hesp2.HespMediaSource
import com.valsafen.android.internal.metadata.TextTrackMetadataEntry
import com.valsafen.android.internal.source.TextTrackMediaSource
import com.valsafen.android.internal.subtitle.SubtitleFormatExtractor
import com.valsafen.android.internal.subtitle.SubtitleParsingExtractor

import java.util.UUID

/**
 * A [MediaSource.Factory] that picks a media source factory by the MIME type of the media item:
 *  * HLS (application/x-mpegURL)
 *  * DASH (application/dash+xml)
 *  * HESP
 *  * anything else is loaded as a progressive source
 *
 * Side-loaded text tracks of the source are merged into the created media source.
 */
class MediaSourceFactory(private val dataSourceFactory: DataSource.Factory) : MediaSource.Factory {
    companion object {

        /**
         * Called once per media item, so each item gets a new random session id and uses its media
         * id as content id. DISABLED returns null, so no CMCD data is attached. The last
         * constructor argument picks Media3's transmission mode: 0 sends the data as request
         * headers and 1 as query parameters. checkNotNull throws IllegalStateException when the
         * item has no extras.
         */
        private fun buildCmcdConfiguration(mediaItem: MediaItem): CmcdConfiguration? {
            val bundle = checkNotNull(mediaItem.mediaMetadata.extras)
            return when (SourceBundle.fromBundle(bundle).typedSource.cmcdTransmissionMode) {
                CMCDTransmissionMode.DISABLED -> null
                CMCDTransmissionMode.HTTP_HEADER -> {
                    CmcdConfiguration(UUID.randomUUID().toString(), mediaItem.mediaId, EmptyCmcdConfiguration(), 0)
                }
                CMCDTransmissionMode.QUERY_ARGUMENT -> {
                    CmcdConfiguration(UUID.randomUUID().toString(), mediaItem.mediaId, EmptyCmcdConfiguration(), 1)
                }
            }
        }
    }

    private val extractorsFactory = DefaultExtractorsFactory()
    private val subtitleParserFactory = DefaultSubtitleParserFactory()
    private val cmcdConfigurationFactory: CmcdConfiguration.Factory = CmcdConfiguration.Factory { buildCmcdConfiguration(it) }
    /**
     * Both stay null until the caller sets them; createMediaSource forwards them only when
     * non-null, so otherwise the child factories keep their own defaults.
     */
    private var drmSessionManagerProvider: DrmSessionManagerProvider? = null
    private var loadErrorHandlingPolicy: LoadErrorHandlingPolicy? = null

    private val hlsMediaSourceFactory by lazy {
        // The HLS factory loads through TypedDataSourceFactory, which wraps the shared data source
        // factory.
        HlsMediaSource.Factory(TypedDataSourceFactory(dataSourceFactory)).configureFactory().apply { d(false) }
    }

    private val dashMediaSourceFactory by lazy {
        // Chunks load through DashChunkSourceFactory, while the manifest loader's data source is
        // tagged with C.DATA_TYPE_MANIFEST.
        DashMediaSource.Factory(
            DashChunkSourceFactory(dataSourceFactory),
            MetadataDataSource.MetadataDataSourceFactory(dataSourceFactory).apply { setDataType(C.DATA_TYPE_MANIFEST) }
        ).configureFactory().apply { g(DashManifestParser()) }
    }

    private val hespMediaSourceFactory by lazy {
        HespMediaSource.Factory(dataSourceFactory).configureFactory()
    }

    private val progressiveMediaSourceFactory by lazy {
        // The progressive factory uses the shared DefaultExtractorsFactory.
        ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).configureFactory()
    }

    /**
     * Returns this for chaining; the provider is applied later, in createMediaSource.
     */
    override fun setDrmSessionManagerProvider(drmSessionManagerProvider: DrmSessionManagerProvider): MediaSourceFactory {
        this.drmSessionManagerProvider = drmSessionManagerProvider
        return this
    }

    override fun setLoadErrorHandlingPolicy(loadErrorHandlingPolicy: LoadErrorHandlingPolicy): MediaSourceFactory {
        this.loadErrorHandlingPolicy = loadErrorHandlingPolicy
        return this
    }

    /**
     * Gives each child factory the same subtitle parser and CMCD configuration factories and turns
     * on parsing during extraction, so subtitle samples reach the player as parsed cues.
     */
    private fun <F : MediaSource.Factory> F.configureFactory(): F {
        setSubtitleParserFactory(subtitleParserFactory)
        setCmcdConfigurationFactory(cmcdConfigurationFactory)
        experimentalParseSubtitlesDuringExtraction(true)
        return this
    }

    override fun getSupportedTypes(): IntArray {
        return intArrayOf(
            C.CONTENT_TYPE_HLS,
            C.CONTENT_TYPE_DASH,
            C.CONTENT_TYPE_OTHER,
        )
    }

    /**
     * The DRM provider and policy are set on the cached child factory on every call, so the most
     * recent ones set also apply to every later item of that type.
     */
    override fun createMediaSource(mediaItem: MediaItem): MediaSource {
        val bundle = checkNotNull(mediaItem.mediaMetadata.extras)
        val sourceBundle = SourceBundle.fromBundle(bundle)
        val mediaSourceFactory = getFactory(mediaItem)
        drmSessionManagerProvider?.also { mediaSourceFactory.setDrmSessionManagerProvider(it) }
        loadErrorHandlingPolicy?.also { mediaSourceFactory.setLoadErrorHandlingPolicy(it) }
        val mediaSource = mediaSourceFactory.createMediaSource(mediaItem)
        // With no side-loaded tracks the main source is returned unwrapped.
        return if(sourceBundle.textTracks.isEmpty()) {
            mediaSource
        } else {
            addTextTracks(mediaSource, sourceBundle.textTracks)
        }
    }

    private fun getFactory(mediaItem: MediaItem): MediaSource.Factory {
        // Both the local configuration and its MIME type must be present, else
        // IllegalStateException. For example, application/dash+xml picks the DASH factory, while
        // video/mp4 falls through to the progressive one.
        return when (checkNotNull(checkNotNull(mediaItem.localConfiguration).mimeType)) {
            MimeTypes.APPLICATION_M3U8 -> hlsMediaSourceFactory
            MimeTypes.APPLICATION_MPD -> dashMediaSourceFactory
            SourceType.HESP.mimeType -> hespMediaSourceFactory
            else -> progressiveMediaSourceFactory
        }
    }

    /**
     * Supplies a progressive source with extractors for one known subtitle format instead of
     * general media container extractors.
     */
    @OptIn(UnstableApi::class)
    class SubtitleExtractorsFactory(private val subtitleParserFactory: SubtitleParser.Factory, private val format: Format) : ExtractorsFactory {

        private fun createTextExtractors(): Array<Extractor> {
            // A supported format gets a single SubtitleExtractor. Otherwise the two fallback
            // extractors are listed in order, and the progressive source uses the first one that
            // accepts the data.
            if (subtitleParserFactory.supportsFormat(format)) {
                return arrayOf<Extractor>(
                    SubtitleExtractor(subtitleParserFactory.create(format), format)
                )
            } else {
                return arrayOf<Extractor>(
                    SubtitleParsingExtractor(format, subtitleParserFactory),
                    SubtitleFormatExtractor(format)
                )
            }
        }

        override fun createExtractors(): Array<Extractor> {
            return createTextExtractors()
        }
    }

    /**
     * Delegates to the caller's policy, but first fills in the track details of a failed
     * side-loaded text load.
     */
    @OptIn(UnstableApi::class)
    class TrackFormatLoadErrorPolicy(
        private val policy: LoadErrorHandlingPolicy,
        private val sourceIndex: Int,
        private val trackFormat: Format
    ) : LoadErrorHandlingPolicy {

        private fun LoadErrorHandlingPolicy.LoadErrorInfo.withTrackFormat(): LoadErrorHandlingPolicy.LoadErrorInfo {
            // Uses the load's own format when it has one, else the format given at construction,
            // and reports an unknown track type as text. The id gets the source index as a prefix:
            // with index 2 and id "en" it becomes "2:en", and a null id gives "2:".
            val format = mediaLoadData.trackFormat ?: trackFormat
            return LoadErrorHandlingPolicy.LoadErrorInfo(
                loadEventInfo,
                MediaLoadData(
                    mediaLoadData.dataType,
                    mediaLoadData.trackType.let { if(it == C.TRACK_TYPE_UNKNOWN) C.TRACK_TYPE_TEXT else it },
                    format.buildUpon()
                        .setId("$sourceIndex:${format.id ?: ""}")
                        .build(),
                    mediaLoadData.trackSelectionReason,
                    mediaLoadData.trackSelectionData,
                    mediaLoadData.mediaStartTimeMs,
                    mediaLoadData.mediaEndTimeMs
                ),
                exception,
                errorCount
            )
        }

        override fun getFallbackSelectionFor(fallbackOptions: LoadErrorHandlingPolicy.FallbackOptions, loadErrorInfo: LoadErrorHandlingPolicy.LoadErrorInfo): LoadErrorHandlingPolicy.FallbackSelection? {
            return policy.getFallbackSelectionFor(fallbackOptions, loadErrorInfo.withTrackFormat())
        }

        override fun getRetryDelayMsFor(loadErrorInfo: LoadErrorHandlingPolicy.LoadErrorInfo): Long {
            return policy.getRetryDelayMsFor(loadErrorInfo.withTrackFormat())
        }

        /**
         * These calls don't depend on the format, so they pass straight through.
         */
        override fun getMinimumLoadableRetryCount(dataType: Int): Int {
            return policy.getMinimumLoadableRetryCount(dataType)
        }

        override fun onLoadTaskConcluded(loadTaskId: Long) {
            policy.onLoadTaskConcluded(loadTaskId)
        }
    }

    @OptIn(UnstableApi::class)
    private fun addTextTracks(
        mediaSource: MediaSource,
        textTracks: List<TextTrackDescription>
    ): MediaSource {
        // The main source sits at position 0 of the MergingMediaSource and the text tracks follow
        // it, so index + 1 matches each track's position; the first text track gets 1.
        return MergingMediaSource(mediaSource, *textTracks.mapIndexed { index, textTrackDescription ->
            val textTrackUri = Uri.parse(textTrackDescription.src)
            // Describes the raw subtitle file. A type with no ExoPlayer MIME type becomes
            // TEXT_UNKNOWN, and the metadata entry carries the track's URI and kind.
            val textFormat = Format.Builder()
                .setLanguage(textTrackDescription.srclang)
                .setSelectionFlags(if(textTrackDescription.isDefault) C.SELECTION_FLAG_DEFAULT else 0)
                .setLabel(textTrackDescription.label)
                .setSampleMimeType(textTrackDescription.format.getAsExoMimeType() ?: MimeTypes.TEXT_UNKNOWN)
                .setMetadata(Metadata(TextTrackMetadataEntry(textTrackUri, textTrackDescription.kind)))
                .build()
            // Computed once per track and used both for the cue replacement behaviour and for the
            // single-track declaration below.
            val supportsFormat = subtitleParserFactory.supportsFormat(textFormat)
            // The player sees the track as Media3 cues, because parsing happens during extraction;
            // the original subtitle MIME type is kept in codecs.
            val cuesFormat = textFormat
                .buildUpon()
                .setSampleMimeType(MimeTypes.APPLICATION_MEDIA3_CUES)
                .setCodecs(textTrackDescription.format.getAsExoMimeType())
                .also {
                    if (supportsFormat) {
                        it.setCueReplacementBehavior(subtitleParserFactory.getCueReplacementBehavior(textFormat))
                    }
                }.build()
            // When the format is supported, the cues format is declared for track 0 before
            // loading. The error policy is wrapped only when the caller has set one.
            TextTrackMediaSource(
                ProgressiveMediaSource.Factory(
                    dataSourceFactory,
                    SubtitleExtractorsFactory(subtitleParserFactory, textFormat)
                )
                    .also { factory -> if (supportsFormat) ProgressiveMediaSourceFactoryCompat.setSingleTrack(factory, 0, cuesFormat) }
                    .also { factory -> loadErrorHandlingPolicy?.also { factory.setLoadErrorHandlingPolicy(TrackFormatLoadErrorPolicy(it, index + 1, cuesFormat)) } }
                    .createMediaSource(MediaItem.fromUri(textTrackUri)),
                cuesFormat
            )
        }.toTypedArray())
    }
}
