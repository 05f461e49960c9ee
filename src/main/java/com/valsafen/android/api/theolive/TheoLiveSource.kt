/*
 * Describes a HESP-typed source that keeps only src, headers, latency configuration and playback
 * pipeline, handing them to TypedSource. Both copy methods build a fresh TheoLiveSource from those
 * four values, so the general copy drops any DRM, SSAI, HLS, DASH or other settings passed to it.
 * Equality adds the integration tag on top of the base comparison.
 */
package com.valsafen.android.api.theolive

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

import java.util.Objects

/**
 * Represents a configuration for THEOLive source.
 *
 * @param headers Possible HTTP headers that need to be attached to player's requests. It should
 * be expressed as a Map of key-value pairs.
 */
class TheoLiveSource
/**
 * No type parameter is accepted; the type passed upward is fixed to SourceType.HESP for every
 * instance.
 */
constructor(
    src: String,
    headers: Map<String, String>? = null,
    latencyConfiguration: LatencyConfiguration? = null,
    playbackPipeline: PlaybackPipeline? = null
) : TypedSource(
    src = src,
    type = SourceType.HESP,
    headers = headers,
    latencyConfiguration = latencyConfiguration,
    playbackPipeline = playbackPipeline
) {

    // Holds the same value in every instance, so it never tells two TheoLiveSource objects apart.
    private val integration = SourceIntegration.THEOLIVE

    // Defaults read from this instance, so copy(src = "x") keeps headers, latency configuration
    // and pipeline unchanged.
    fun copy(
        src: String = this.src,
        headers: Map<String, String>? = this.headers,
        latencyConfiguration: LatencyConfiguration? = this.latencyConfiguration,
        playbackPipeline: PlaybackPipeline? = this.playbackPipeline
    ): TheoLiveSource = TheoLiveSource(src, headers, latencyConfiguration, playbackPipeline)

    // Only the fields supported by THEOLive sources are carried over.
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
        playbackPipeline: PlaybackPipeline?
    ): TheoLiveSource = copy(src, headers, latencyConfiguration, playbackPipeline)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A TypedSource that is not a TheoLiveSource is unequal here even when its base fields
        // match.
        if (other !is TheoLiveSource) return false
        if (!super.equals(other)) return false
        return integration == other.integration
    }

    // Hashes the same parts equals compares, so equal instances give equal hashes.
    override fun hashCode(): Int = Objects.hash(super.hashCode(), integration)

}
