/*
 * Holds the state shared by content players: track lists, a ready state that sends media readiness
 * events as it changes, and a stored preloaded source. Subclasses report loading progress by
 * calling updateReadyState. reset puts the state back to HAVE_NOTHING and re-arms the one-shot
 * loaded events, while destroy removes listeners and tracks. Integrations, rendering targets,
 * surfaces and invalidation are passed to throwShouldBeHandledAboveContentPlayer instead of being
 * handled here. switchToPreloaded needs preloadSource to have been called first.
 */
package com.valsafen.android.internal.contentplayer

import android.view.Surface
import com.valsafen.android.api.Integration
import com.valsafen.android.api.IntegrationType
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.error.ValsaFenException
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.player.ReadyState
import com.valsafen.android.api.player.RenderingTarget
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.event.EventDispatcher
import com.valsafen.android.internal.mediatrack.AudioTrackList
import com.valsafen.android.internal.mediatrack.VideoTrackList
import com.valsafen.android.internal.player.ContentPlayer
import com.valsafen.android.api.event.player.CanPlayEvent
import com.valsafen.android.api.event.player.CanPlayThroughEvent
import com.valsafen.android.api.event.player.LoadedDataEvent
import com.valsafen.android.api.event.player.LoadedMetadataEvent
import com.valsafen.android.api.event.player.ReadyStateChangeEvent
import com.valsafen.android.internal.texttrack.TextTrackList
import com.valsafen.android.internal.util.ResultCallback
import eventtarget.PlayerEventTarget
import java.util.Date

abstract class ContentPlayerBase : EventDispatcher<PlayerEventTarget>(), ContentPlayer {

    override val isInvalid: Boolean = false
    override val audioTracks: AudioTrackList = AudioTrackList()
    override val videoTracks: VideoTrackList = VideoTrackList()
    override val textTracks: TextTrackList = TextTrackList()

    /**
     * Only updateReadyState changes this value.
     */
    private var _readyState = ReadyState.HAVE_NOTHING
    /**
     * One-shot flags that only reset clears, so each loaded event is sent at most once per load.
     */
    private var loadedDataFired = false
    private var loadedMetadataFired = false
    /**
     * preloadSource sets this and the config below together, and nothing in this class clears
     * them, so switchToPreloaded can be called again with the same pair.
     */
    private var preloadedSource: SourceDescription? = null
    private var preloadedConfig: ValsaFenConfig? = null

    fun clearTracks() {
        audioTracks.clear()
        videoTracks.clear()
        textTracks.clear()
    }

    override fun addIntegration(integration: Integration) {
        throwShouldBeHandledAboveContentPlayer()
    }

    override fun switchToPreloaded() {
        // The source is checked first, so when both values are null the message is about the
        // source. The setSource result is ignored, so a failed switch is not reported to the
        // caller.
        preloadedSource?.let { preloadedSource ->
            preloadedConfig?.let { preloadedConfig ->
                setSource(preloadedSource, preloadedConfig) { /* ignore */ }
            } ?: throw IllegalStateException("Preloaded ValsaFenConfig is null. Did you forget to call preloadSource() before?")
        } ?: throw IllegalStateException("Preloaded source is null. Did you forget to call preloadSource() before?")
    }

    override fun destroy(callback: ResultCallback<Void>?) {
        removeAllEventListeners()
        clearTracks()
        // Void has no instances, so the callback receives null as its success value.
        callback?.onResult(null)
    }

    override fun getIntegration(integrationType: IntegrationType): Integration? = null

    override fun getReadyState(): ReadyState = _readyState

    override fun getRenderingTarget(): RenderingTarget = throwShouldBeHandledAboveContentPlayer()

    override fun invalidatePlayer(exception: ValsaFenException) {
        throwShouldBeHandledAboveContentPlayer()
    }

    override fun preloadSource(source: SourceDescription, config: ValsaFenConfig) {
        preloadedSource = source
        preloadedConfig = config
    }

    override fun removeIntegration(integration: Integration) {
        throwShouldBeHandledAboveContentPlayer()
    }

    override fun reset(callback: ResultCallback<Void>?) {
        loadedMetadataFired = false
        loadedDataFired = false
        // The flags are cleared before the state drops. When readiness rises again, the loaded
        // events are sent again. Going back to HAVE_NOTHING sends only ReadyStateChangeEvent,
        // because every other check needs a state at or above a threshold.
        updateReadyState(ReadyState.HAVE_NOTHING)
        clearTracks()
        callback?.onResult(null)
    }

    fun updateReadyState(newReadyState: ReadyState) {
        val previousReadyState = _readyState
        // Setting the state it already has sends no events at all.
        if (previousReadyState != newReadyState) {
            _readyState = newReadyState

            // Metadata and data loaded events fire only once until the next reset
            if (newReadyState >= ReadyState.HAVE_METADATA && !loadedMetadataFired) {
                dispatchEvent(LoadedMetadataEvent(PlayerEventTypes.LOADEDMETADATA, Date(), currentTime))
                loadedMetadataFired = true
            }

            if (newReadyState >= ReadyState.HAVE_FUTURE_DATA && !loadedDataFired) {
                dispatchEvent(LoadedDataEvent(PlayerEventTypes.LOADEDDATA, Date(), currentTime))
                loadedDataFired = true
            }

            // Unlike the loaded events, CanPlay fires on every upward crossing. For example,
            // dropping below HAVE_FUTURE_DATA and rising again sends CanPlay again, but not
            // LoadedData.
            if (previousReadyState < ReadyState.HAVE_FUTURE_DATA && newReadyState >= ReadyState.HAVE_FUTURE_DATA) {
                dispatchEvent(CanPlayEvent(PlayerEventTypes.CANPLAY, Date(), currentTime))
            }

            if (previousReadyState < ReadyState.HAVE_ENOUGH_DATA && newReadyState >= ReadyState.HAVE_ENOUGH_DATA) {
                dispatchEvent(CanPlayThroughEvent(PlayerEventTypes.CANPLAYTHROUGH, Date(), currentTime))
            }

            // This is sent last and after _readyState is updated. Listeners of every event in this
            // call therefore see the new state through getReadyState.
            dispatchEvent(ReadyStateChangeEvent(Date(), currentTime, getReadyState()))
        }
    }

    override fun setCustomSurface(surface: Surface?, width: Int, height: Int) {
        throwShouldBeHandledAboveContentPlayer()
    }

    override fun setRenderingTarget(renderingTarget: RenderingTarget) {
        throwShouldBeHandledAboveContentPlayer()
    }
}
