/*
 * A typed media source that carries an optional map of ad tracking parameters on top of the fields
 * TypedSource already holds, and that marks itself with the MediaTailor source integration. The
 * constructor passes every shared field to TypedSource and wraps adParams in an unmodifiable view.
 * The Builder collects the same fields and calls that constructor from build(). Of the two copy
 * methods, only the public one takes adParams; the override of TypedSource's copy forwards to it.
 * equals and hashCode extend the base comparison with the integration and adParams.
 */
package com.valsafen.android.api.source.mediatailor

import com.valsafen.android.api.cmcd.CMCDTransmissionMode
import com.valsafen.android.api.latency.LatencyConfiguration
import com.valsafen.android.api.source.PlaybackPipeline
import com.valsafen.android.api.source.SourceType
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.api.source.dash.DashPlaybackConfiguration
import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.api.source.hls.HlsPlaybackConfiguration
import com.valsafen.android.api.source.ssai.SsaiDescription
import com.valsafen.android.internal.source.SourceIntegration

import java.util.Collections
import java.util.Objects

/**
 * MediaTailorSource allows specifying the source along with optional
 * [DRMConfiguration] and [SsaiDescription] with [MediaTailorSource.adParams]
 * ad tracking parameters.
 */
class MediaTailorSource
/**
 * MediaTailorSource allows specifying the source along with optional
 * [DRMConfiguration] and [SsaiDescription] with [MediaTailorSource.adParams]
 * ad tracking parameters.
 */
constructor(
    /**
     * The source url.
     */
    src: String,
    drm: DRMConfiguration? = null,
    type: SourceType? = null,
    headers: Map<String, String>? = null,
    liveOffset: Double? = null,
    ssai: SsaiDescription? = null,
    hlsDateRange: Boolean? = null,
    timeServer: String? = null,
    lowLatency: Boolean? = null,
    latencyConfiguration: LatencyConfiguration? = null,
    hls: HlsPlaybackConfiguration? = null,
    dash: DashPlaybackConfiguration? = null,
    cmcdTransmissionMode: CMCDTransmissionMode = CMCDTransmissionMode.DISABLED,
    playbackPipeline: PlaybackPipeline? = null,
    adParams: Map<String, String>? = null,
) : TypedSource(src, drm, type, headers, liveOffset, ssai, hlsDateRange, timeServer, lowLatency,
    latencyConfiguration, hls, dash, cmcdTransmissionMode, playbackPipeline) {

    // Every instance gets the same value here, and it takes part in equals and hashCode.
    private val integration: SourceIntegration = SourceIntegration.MEDIATAILOR

    /**
     * Optional ad tracking parameters, kept as an unmodifiable map.
     */
    val adParams: Map<String, String>? = adParams?.let { Collections.unmodifiableMap(it) }

    /**
     * No-argument constructor with an empty source url.
     */
    private constructor() : this("")

    // Each parameter defaults to this instance's current value, so callers name only the fields
    // they want to change. For example, copy(src = "b") keeps drm, headers and adParams. The
    // adParams passed in is wrapped again by the constructor.
    fun copy(
        src: String = this.src,
        drm: DRMConfiguration? = this.drm,
        type: SourceType? = this.type,
        headers: Map<String, String>? = this.headers,
        liveOffset: Double? = this.liveOffset,
        ssai: SsaiDescription? = this.ssai,
        hlsDateRange: Boolean? = this.isHlsDateRange,
        timeServer: String? = this.timeServer,
        lowLatency: Boolean? = this.isLowLatency,
        latencyConfiguration: LatencyConfiguration? = this.latencyConfiguration,
        hls: HlsPlaybackConfiguration? = this.hls,
        dash: DashPlaybackConfiguration? = this.dash,
        cmcdTransmissionMode: CMCDTransmissionMode = this.cmcdTransmissionMode,
        playbackPipeline: PlaybackPipeline? = this.playbackPipeline,
        adParams: Map<String, String>? = this.adParams,
    ): MediaTailorSource =
        MediaTailorSource(
            src, drm, type, headers, liveOffset, ssai, hlsDateRange, timeServer, lowLatency,
            latencyConfiguration, hls, dash, cmcdTransmissionMode, playbackPipeline, adParams,
        )

    // The base signature has no adParams argument, so this forwards to the public copy with this
    // instance's adParams. A copy made through a TypedSource reference then stays a
    // MediaTailorSource with the same ad parameters.
    override fun copy(
        src: String,
        drm: DRMConfiguration?,
        type: SourceType?,
        headers: Map<String, String>?,
        liveOffset: Double?,
        ssai: SsaiDescription?,
        hlsDateRange: Boolean?,
        timeServer: String?,
        lowLatency: Boolean?,
        latencyConfiguration: LatencyConfiguration?,
        hls: HlsPlaybackConfiguration?,
        dash: DashPlaybackConfiguration?,
        cmcdTransmissionMode: CMCDTransmissionMode,
        playbackPipeline: PlaybackPipeline?,
    ): TypedSource =
        copy(
            src, drm, type, headers, liveOffset, ssai, hlsDateRange, timeServer, lowLatency,
            latencyConfiguration, hls, dash, cmcdTransmissionMode, playbackPipeline, adParams,
        )

    /**
     * Builder to help building [MediaTailorSource].
     */
    class Builder
    /**
     * Make a [MediaTailorSource] with given [MediaTailorSource.src].
     * @param src The source url.
     */
    (src: String) : TypedSource.Builder(src) {
        // Stays null until adParams() is called, and build() hands it to the constructor as is.
        private var adParams: Map<String, String>? = null

        /**
         * Build.
         * @return A [MediaTailorSource] with given properties.
         */
        override fun build(): MediaTailorSource =
            MediaTailorSource(
                src, drm, type, headers, liveOffset, ssai, hlsDateRange, timeServer, lowLatency,
                latencyConfiguration, hls, dash, cmcdTransmissionMode, playbackPipeline, adParams,
            )

        /**
         * @param adParams ad tracking parameters.
         * @return This builder.
         */
        fun adParams(adParams: Map<String, String>): Builder {
            // The map is stored as given; it is wrapped as unmodifiable only when build() creates
            // the source.
            this.adParams = adParams
            // Returning the builder lets calls chain, as in Builder(url).adParams(params).build().
            return this
        }
    }

    // Any other type is never equal, even a TypedSource whose base fields all match.
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MediaTailorSource) {
            return false
        }
        // The base fields are checked first. adParams is compared by map contents, so two null
        // maps are equal, and so are two wrapped maps with the same entries.
        return super.equals(other) && integration == other.integration && adParams == other.adParams
    }

    // Hashes the same extra fields that equals compares, on top of the base hash, so equal sources
    // give equal hash codes.
    override fun hashCode(): Int = Objects.hash(super.hashCode(), integration, adParams)
}
