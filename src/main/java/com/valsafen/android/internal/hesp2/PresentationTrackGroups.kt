/*
 * Builds a media3 TrackGroupArray from a HespPresentation and keeps the links needed to map tracks
 * back to it. Each video entry gives a video group with one Format per quality, an optional
 * CEA-608 caption group and a timecode group. Each audio entry gives one audio group. Caption and
 * timecode groups are linked to their video group in two maps, and each video or audio Format maps
 * to the Quality it was built from.
 */
package com.valsafen.android.internal.hesp2

import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.TrackGroup
import com.valsafen.android.internal.hesp.Quality
import androidx.media3.exoplayer.source.TrackGroupArray

internal class PresentationTrackGroups(presentation: HespPresentation) {

    /**
     * Maps a video group to its caption group; only video entries with captions have a key.
     */
    private val embeddedCaptions: Map<TrackGroup, TrackGroup>
    /**
     * Maps a video group to its timecode group; every video group has a key.
     */
    private val embeddedTimecodes: Map<TrackGroup, TrackGroup>
    /**
     * Keyed by Format equality, so any Format equal to one built here finds its Quality.
     */
    private val formatToQualityMap: Map<Format, Quality>

    val trackGroups: TrackGroupArray

    init {
        val qualityToFormatMap = mutableMapOf<Format, Quality>()
        val trackGroups = mutableListOf<TrackGroup>()
        val embeddedCaptions = mutableMapOf<TrackGroup, TrackGroup>()
        val embeddedTimecodes = mutableMapOf<TrackGroup, TrackGroup>()
        // Group ids carry the entry index. For example, the second video entry gives VID-1,
        // CC-vid-1 and timecode-vid-1, which keeps ids distinct within one presentation.
        for ((presentationIndex, presentationVideo) in presentation.video.withIndex()) {
            val videoFormats = presentationVideo.qualities.map { quality ->
                Format.Builder().run {
                    setId(quality.id)
                    setLabel(quality.id)
                    setCodecs(quality.codecs)
                    setSampleMimeType(MimeTypes.getMediaMimeType(quality.codecs))
                    setPeakBitrate(quality.bandwidth)
                    // Frame rate is value over scale; for example, 30000 and 1001 give about
                    // 29.97.
                    setFrameRate(quality.frameRate.value.toFloat() / quality.frameRate.scale)
                    // The average bitrate is set only when the quality provides one.
                    quality.averageBandwidth?.apply {
                        setAverageBitrate(toInt())
                    }
                    setHeight(quality.resolution.height)
                    setWidth(quality.resolution.width)
                }.build().also { qualityToFormatMap[it] = quality }
            }
            val videoTrackGroup = TrackGroup("VID-$presentationIndex", *videoFormats.toTypedArray())
            trackGroups.add(videoTrackGroup)
            presentationVideo.captions?.also { captions ->
                val formats = captions.mapIndexed { index, caption ->
                    Format.Builder().run {
                        // Each caption's channel is its position in the list, so the first caption
                        // uses channel 0.
                        setAccessibilityChannel(index)
                        setSampleMimeType("application/cea-608")
                        setLanguage(caption.language)
                        setLabel(caption.label)
                    }.build()
                }
                val subtitleTrackGroup = TrackGroup("CC-vid-$presentationIndex", *formats.toTypedArray())
                trackGroups.add(subtitleTrackGroup)
                embeddedCaptions[videoTrackGroup] = subtitleTrackGroup
            }
            Format.Builder()
                .setId("timecode")
                .setLabel("timecode")
                .setSampleMimeType("application/timecode")
                .build()
                .also { format ->
                    val timecodeTrackGroup = TrackGroup("timecode-vid-$presentationIndex", format)
                    trackGroups.add(timecodeTrackGroup)
                    // Every video track group gets its own timecode track group.
                    embeddedTimecodes[videoTrackGroup] = timecodeTrackGroup
                }
        }

        for ((presentationIndex, presentationAudio) in presentation.audio.withIndex()) {

            val formats = presentationAudio.qualities.map { quality ->
                Format.Builder().apply {
                    setId(quality.id)
                    setLabel(quality.id)
                    setSampleMimeType(MimeTypes.getMediaMimeType(quality.codecs))
                    setLanguage(presentationAudio.language)
                    setCodecs(quality.codecs)
                    setSampleRate(quality.sampleRate)
                    // The channel count is set only when the entry gives one.
                    presentationAudio.channels?.also { c -> setChannelCount(c.toInt()) }
                }.build().also { qualityToFormatMap[it] = quality }
            }

            val audioTrackGroup = TrackGroup("AUD-$presentationIndex", *formats.toTypedArray())
            trackGroups.add(audioTrackGroup)
        }

        // Group order is: for each video entry, its video group, then its caption group if any,
        // then its timecode group; after all video come the audio groups in entry order.
        this.trackGroups = TrackGroupArray(*trackGroups.toTypedArray())
        this.embeddedCaptions = embeddedCaptions
        this.embeddedTimecodes = embeddedTimecodes
        this.formatToQualityMap = qualityToFormatMap
    }

    /**
     * Returns null for caption and timecode formats and for any format not built here.
     */
    fun formatToQuality(format: Format): Quality? {
        return formatToQualityMap[format]
    }

    fun getEmbeddedCaptions(trackGroup: TrackGroup): TrackGroup? {
        return embeddedCaptions[trackGroup]
    }

    fun getEmbeddedTimecodes(trackGroup: TrackGroup): TrackGroup? {
        return embeddedTimecodes[trackGroup]
    }

    /**
     * Caption links are searched before timecode links. The result is null for video, audio or
     * unknown groups.
     */
    fun getParentOfEmbeddedTrackGroup(trackGroup: TrackGroup): TrackGroup? {
        return embeddedCaptions.entries.find { it.value == trackGroup }?.key
            ?: embeddedTimecodes.entries.find { it.value == trackGroup }?.key
    }

    /**
     * Returns true only for caption and timecode groups.
     */
    fun isEmbeddedTrackGroup(trackGroup: TrackGroup): Boolean {
        return embeddedCaptions.values.contains(trackGroup)
            || embeddedTimecodes.values.contains(trackGroup)
    }
}
