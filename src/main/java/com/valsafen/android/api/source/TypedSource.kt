/*
 * Describes one stream of a source as an immutable set of optional settings, built either through
 * the constructor, whose Java overloads come from @JvmOverloads, or through Builder. copy() makes
 * a new TypedSource that takes each value not passed from this one. Builder keeps its values in
 * protected fields that build() hands to the same constructor in the same order. Only
 * cmcdTransmissionMode has a non-null default, DISABLED.
 */
package com.valsafen.android.api.source

import com.valsafen.android.api.cmcd.CMCDTransmissionMode
import com.valsafen.android.api.latency.LatencyConfiguration
import com.valsafen.android.api.source.dash.DashPlaybackConfiguration
import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.api.source.hls.HlsPlaybackConfiguration
import com.valsafen.android.api.source.ssai.SsaiDescription

/** One stream of a source: its address, type and settings. */
open class TypedSource @JvmOverloads constructor(
    val src: String,
    val drm: DRMConfiguration? = null,
    val type: SourceType? = null,
    val headers: Map<String, String>? = null,
    val liveOffset: Double? = null,
    open val ssai: SsaiDescription? = null,
    hlsDateRange: Boolean? = null,
    val timeServer: String? = null,
    lowLatency: Boolean? = null,
    val latencyConfiguration: LatencyConfiguration? = null,
    val hls: HlsPlaybackConfiguration? = null,
    val dash: DashPlaybackConfiguration? = null,
    val cmcdTransmissionMode: CMCDTransmissionMode = CMCDTransmissionMode.DISABLED,
    val playbackPipeline: PlaybackPipeline? = null
) {
    /**
     * hlsDateRange and lowLatency are plain constructor parameters, so they are exposed under
     * these is-prefixed names, and copy() reads them back from these two fields.
     */
    val isHlsDateRange: Boolean? = hlsDateRange
    val isLowLatency: Boolean? = lowLatency

    /**
     * Each argument left out keeps this source's value, so copy(src = other) changes only the
     * address. The result is always built with the TypedSource constructor, so a subclass that
     * does not override copy() gets a plain TypedSource back.
     */
    open fun copy(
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
    ): TypedSource = TypedSource(src, drm, type, headers, liveOffset, ssai, hlsDateRange, timeServer, lowLatency,
        latencyConfiguration, hls, dash, cmcdTransmissionMode, playbackPipeline)

    /**
     * Only src and type appear; DRM settings, headers and the other values are left out of the
     * text.
     */
    override fun toString(): String = "TypedSource(src=$src, type=$type)"

    /** Builds a [TypedSource]. */
    open class Builder(protected var src: String) {
        /**
         * Protected so a subclass builder can set them before build(); each keeps this default,
         * null or DISABLED for the CMCD mode, until a setter or a subclass changes it.
         */
        protected var drm: DRMConfiguration? = null
        protected var type: SourceType? = null
        protected var headers: Map<String, String>? = null
        protected var liveOffset: Double? = null
        protected var ssai: SsaiDescription? = null
        protected var hlsDateRange: Boolean? = null
        protected var timeServer: String? = null
        protected var lowLatency: Boolean? = null
        protected var latencyConfiguration: LatencyConfiguration? = null
        protected var hls: HlsPlaybackConfiguration? = null
        protected var dash: DashPlaybackConfiguration? = null
        protected var cmcdTransmissionMode: CMCDTransmissionMode = CMCDTransmissionMode.DISABLED
        protected var playbackPipeline: PlaybackPipeline? = null

        /**
         * Each setter returns this builder through apply, so calls chain, and passing null clears
         * the value.
         */
        fun type(type: SourceType?) = apply { this.type = type }
        fun drm(drm: DRMConfiguration?) = apply { this.drm = drm }
        fun headers(headers: Map<String, String>?) = apply { this.headers = headers }
        fun ssai(ssai: SsaiDescription?) = apply { this.ssai = ssai }
        fun playbackPipeline(pipeline: PlaybackPipeline?) = apply { this.playbackPipeline = pipeline }

        open fun build(): TypedSource = TypedSource(src, drm, type, headers, liveOffset, ssai, hlsDateRange, timeServer,
            lowLatency, latencyConfiguration, hls, dash, cmcdTransmissionMode, playbackPipeline)
    }
}
