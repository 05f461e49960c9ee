/*
 * Wraps a DefaultTrackSelector built from a CachedTrackSelectionFactory and forwards most
 * TrackSelector calls to it. After each delegated selectTracks, every CachedAdaptiveTrackSelection
 * in the result gets the same TrackSelectionState object, so reset() affects all of them at once.
 * setParameters keeps its own AbrParameters copy, pushes it to the wrapped selector, applies
 * tunneling and the factory's ABR strategy, and merges any invalidations raised along the way into
 * a single invalidate() at the end. init must run before selection so the wrapped selector reports
 * to the inner SelectorListener.
 */
package com.valsafen.android.internal.abr2

import android.content.Context

import androidx.media3.common.AudioAttributes
import androidx.media3.common.Timeline
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.RendererCapabilities
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.TrackSelector
import androidx.media3.exoplayer.trackselection.TrackSelectorResult
import androidx.media3.exoplayer.upstream.BandwidthMeter

import com.valsafen.android.api.abr.AbrStrategyConfiguration
import com.valsafen.android.internal.abr2.CachedAdaptiveTrackSelection.CachedTrackSelectionFactory
import com.valsafen.android.internal.abr2.CachedAdaptiveTrackSelection.TrackSelectionState

import java.util.Objects

internal class AbrTrackSelector(
    context: Context,
    private val trackSelectionFactory: CachedTrackSelectionFactory,
) : TrackSelector() {

    private val trackSelector = DefaultTrackSelector(context, trackSelectionFactory)
    /**
     * Starts from the base TrackSelector defaults, so abrStrategy is null and tunneling is off
     * until setParameters is called.
     */
    private var parameters = AbrParameters.Builder(super.getParameters()).build()
    /**
     * True only while setParameters runs; SelectorListener reads it to defer invalidations.
     */
    private var isUpdatingParameters = false
    private var needInvalidate = false
    /**
     * One state object handed to every cached selection, so they all see the same first-chunk
     * flag.
     */
    private var sharedState = TrackSelectionState()

    override fun init(listener: TrackSelector.InvalidationListener, bandwidthMeter: BandwidthMeter) {
        super.init(listener, bandwidthMeter)
        // The wrapped selector reports to SelectorListener rather than to the outer listener, so
        // its invalidations pass through the deferral logic.
        trackSelector.init(SelectorListener(), bandwidthMeter)
    }

    override fun isSetParametersSupported() = trackSelector.isSetParametersSupported

    override fun getParameters() = parameters

    override fun getRendererCapabilitiesListener(): RendererCapabilities.Listener? = trackSelector.rendererCapabilitiesListener

    override fun onSelectionActivated(info: Any?) = trackSelector.onSelectionActivated(info)

    override fun release() {
        super.release()
        trackSelector.release()
    }

    fun reset() {
        sharedState.hasLoadedFirstChunk = false
    }

    @Throws(ExoPlaybackException::class)
    override fun selectTracks(
        rendererCapabilities: Array<RendererCapabilities>,
        trackGroups: TrackGroupArray,
        periodId: MediaSource.MediaPeriodId,
        timeline: Timeline,
    ): TrackSelectorResult {
        val selection = trackSelector.selectTracks(rendererCapabilities, trackGroups, periodId, timeline)
        // Selection entries may be null; the type check skips those as well as other selection
        // types.
        selection.selections.forEach {
            if (it is CachedAdaptiveTrackSelection) {
                it.state = sharedState
            }
        }
        return selection
    }

    override fun setAudioAttributes(audioAttributes: AudioAttributes) {
        trackSelector.setAudioAttributes(audioAttributes)
    }

    override fun setParameters(newParameters: TrackSelectionParameters) {
        // A plain TrackSelectionParameters is merged onto the current AbrParameters, so
        // abrStrategy and tunnelingEnabled keep their current values and only the base fields
        // change.
        val newThumbParameters = newParameters as? AbrParameters ?: parameters.buildUpon().copyFrom(newParameters).build()
        val previousParameters = parameters
        isUpdatingParameters = true
        // Equality covers the base fields plus abrStrategy and tunnelingEnabled, so passing
        // identical parameters does not by itself trigger an invalidation.
        needInvalidate = newThumbParameters != previousParameters
        parameters = newThumbParameters
        // Both setParameters calls on the wrapped selector may invalidate; because
        // isUpdatingParameters is set, those calls only set needInvalidate.
        trackSelector.setParameters(newThumbParameters)
        // Tunneling is applied on top of the wrapped selector's own parameters.
        val trackSelectorParameters = trackSelector.parameters.buildUpon()
        trackSelectorParameters.setTunnelingEnabled(newThumbParameters.tunnelingEnabled)
        trackSelector.setParameters(trackSelectorParameters.build())
        // The factory's current strategy is compared, not the previous parameters, so a factory
        // that holds a different strategy also forces a new selection.
        if (trackSelectionFactory.abrStrategy != newThumbParameters.abrStrategy) {
            trackSelectionFactory.abrStrategy = newThumbParameters.abrStrategy
            needInvalidate = true
        }
        isUpdatingParameters = false
        // However many invalidations were raised during the update, the outer listener is told
        // once.
        if (needInvalidate) {
            needInvalidate = false
            invalidate()
        }
    }

    inner class SelectorListener() : TrackSelector.InvalidationListener {

        override fun onTrackSelectionsInvalidated() {
            // While parameters are being updated, the invalidation is deferred until the update finishes.
            if (isUpdatingParameters) {
                needInvalidate = true
            } else {
                invalidate()
            }
        }

        /**
         * Renderer capability changes are forwarded at once and are never deferred.
         */
        override fun onRendererCapabilitiesChanged(renderer: Renderer) {
            invalidateForRendererCapabilitiesChange(renderer)
        }
    }

    /**
     * Adds an ABR strategy and a tunneling flag to the standard parameters; equals and hashCode
     * include both, which is what lets setParameters detect a change in either.
     */
    class AbrParameters private constructor(builder: Builder) : TrackSelectionParameters(builder) {

        val abrStrategy = builder.abrStrategy
        val tunnelingEnabled: Boolean = builder.tunnelingEnabled

        override fun buildUpon(): Builder {
            return Builder(this)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AbrParameters) return false
            if (!super.equals(other)) return false
            return abrStrategy == other.abrStrategy && tunnelingEnabled == other.tunnelingEnabled
        }

        override fun hashCode(): Int {
            return Objects.hash(super.hashCode(), abrStrategy, tunnelingEnabled)
        }

        class Builder : TrackSelectionParameters.Builder {
            internal var abrStrategy: AbrStrategyConfiguration? = null

            internal var tunnelingEnabled: Boolean = false

            /**
             * Values taken from a non-AbrParameters source leave abrStrategy null and tunneling
             * false.
             */
            constructor(initialValues: TrackSelectionParameters) : super(initialValues) {
                abrStrategy = (initialValues as? AbrParameters)?.abrStrategy
                tunnelingEnabled = (initialValues as? AbrParameters)?.tunnelingEnabled ?: false
            }

            constructor(context: Context) : this(TrackSelectionParameters.Builder(context).build())

            public override fun build(): AbrParameters {
                return AbrParameters(this)
            }

            /**
             * Copies the base selection fields from other and keeps the abrStrategy and
             * tunnelingEnabled already held by this builder.
             */
            internal fun copyFrom(other: TrackSelectionParameters): Builder {
                set(other)
                return this
            }

            fun setAbrStrategy(abrStrategy: AbrStrategyConfiguration?): Builder {
                this.abrStrategy = abrStrategy
                return this
            }

            fun setTunnelingEnabled(tunnelingEnabled: Boolean): Builder {
                this.tunnelingEnabled = tunnelingEnabled
                return this
            }
        }
    }
}
