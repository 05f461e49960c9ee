/*
 * Serves as both the public latency manager and ExoPlayer's live playback speed control, picking a
 * playback rate from the current live offset. setLatencyConfiguration stores the configuration,
 * marks HESP sources and enables control only when a configuration is given. setLiveConfiguration
 * merges the media item's live settings into a separate reported configuration. Non-HESP sources
 * hand rate decisions and rebuffer notices to an internal DefaultLivePlaybackSpeedControl, while
 * HESP uses a three-band rule on the configured offsets. setPlayer must run before
 * getCurrentLatency or any forced seek, since the player is lateinit.
 */
package com.valsafen.android.internal.latency

import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.DefaultLivePlaybackSpeedControl
import androidx.media3.exoplayer.ExoPlayer

import com.valsafen.android.api.latency.LatencyConfiguration
import com.valsafen.android.api.latency.LatencyManager
import com.valsafen.android.api.source.SourceType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import androidx.media3.exoplayer.LivePlaybackSpeedControl

import kotlinx.coroutines.Dispatchers

@OptIn(UnstableApi::class, kotlin.time.ExperimentalTime::class)
internal class Media3LatencyManager: LatencyManager, LivePlaybackSpeedControl {
  /**
   * Assigned only by setPlayer; reading it earlier throws UninitializedPropertyAccessException.
   */
  private lateinit var player: ExoPlayer
  override var isEnabled: Boolean = false
  /**
   * Drives the force-seek threshold and the HESP bands; setLiveConfiguration never changes it,
   * only currentLatencyConfiguration.
   */
  private var latencyConfiguration: LatencyConfiguration? = null
  private var isHesp: Boolean = false
  private var currentLatencyConfiguration: LatencyConfiguration? = null
  /**
   * Set on the calling thread and cleared inside the seek coroutine, so no second seek is launched
   * while one is pending.
   */
  private var seekingToLive: Boolean = false

  /**
   * Runs the forced seek on the main thread; destroy cancels it.
   */
  private val scope = CoroutineScope(Dispatchers.Main)
  private val listeners = mutableListOf<Media3LatencyManagerEventListener>()
  private val defaultLivePlaybackSpeedControl = DefaultLivePlaybackSpeedControl.Builder().build()

  fun addEventListener(listener: Media3LatencyManagerEventListener) {
    this.listeners.add(listener)
  }

  fun destroy() {
    scope.cancel()
  }

  override fun getAdjustedPlaybackSpeed(
    liveOffsetUs: Long,
    targetLiveOffsetUs: Long,
  ): Float {
    if (!this.isEnabled) {
      return 1.0F
    }

    // When we are already seeking to live don't do anything.
    if (this.seekingToLive) {
      return 1.0F
    }

    // Check if we need to drop to live due to latency being higher than forceSeekLatency
    val forceSeekOffsetMin = this
      .latencyConfiguration
      ?.forceSeekOffset
      ?.let { it.toDuration(DurationUnit.SECONDS) }

    val currentLiveOffset = liveOffsetUs.toDuration(DurationUnit.MICROSECONDS)

    // Example: forceSeekOffset 4.0 and liveOffsetUs 5_000_000 give 5 s > 4 s, so a seek starts. A
    // null configuration or a null forceSeekOffset skips this check.
    if (forceSeekOffsetMin != null && currentLiveOffset > forceSeekOffsetMin) {
      this.seekingToLive = true
      this.listeners.forEach { it.onLatencyRecoverySeek() }
      // Listeners hear about the seek before it runs; the flag clears once seekToDefaultPosition
      // returns.
      scope.launch {
        this@Media3LatencyManager.player.seekToDefaultPosition()
        this@Media3LatencyManager.seekingToLive = false
      }
      return 1.0F
    }

    // Rate 1.0 is returned while a seek is pending, whatever the source type.
    if (!this.isHesp) {
      return this.defaultLivePlaybackSpeedControl.getAdjustedPlaybackSpeed(
        liveOffsetUs,
        targetLiveOffsetUs
      )
    }

    // Now the default implementation for HESP
    val configuration = this.latencyConfiguration ?: return 1.0f

    // For HESP the live offset is compared with the configured bounds; with a maximum of 1.25 s,
    // an offset of 1_500_000 µs returns maximumPlaybackRate.
    val liveOffset = liveOffsetUs.toDuration(DurationUnit.MICROSECONDS)

    val maxLiveOffsetMin = configuration.maximumOffset.let {
      it.toDuration(DurationUnit.SECONDS)
    }

    if (liveOffset > maxLiveOffsetMin) {
      return configuration.maximumPlaybackRate.toFloat()
    }

    // Example: with minimumOffset 0.75 s, 500_000 µs returns minimumPlaybackRate, and 1_000_000 µs
    // falls between both bounds and gets 1.0.
    val minLiveOffsetMin = configuration.minimumOffset.let {
      it.toDuration(DurationUnit.SECONDS)
    }

    if (liveOffset < minLiveOffsetMin) {
      return configuration.minimumPlaybackRate.toFloat();
    }
    return 1.0f;
  }

  override fun getCurrentLatency(): Double? {
    // Milliseconds behind live, or TIME_UNSET when no live offset is known. Example: 1500 ms gives
    // 1.5.
    val offset = this.player.currentLiveOffset
    if (offset == C.TIME_UNSET) {
      return null
    }

    return offset.toDuration(DurationUnit.MILLISECONDS).toDouble(DurationUnit.SECONDS)
  }

  override fun getCurrentLatencyConfiguration(): LatencyConfiguration? {
    return this.currentLatencyConfiguration
  }

  override fun getTargetLiveOffsetUs(): Long {
    // Always taken from the default control, for HESP sources too.
    return this.defaultLivePlaybackSpeedControl.targetLiveOffsetUs
  }

  /**
   * False when control is disabled or no configuration was given.
   */
  override val isMonitoringLivePlayback: Boolean
    get() = this.isEnabled && this.latencyConfiguration != null

  override fun notifyRebuffer() {
    if (!this.isEnabled) {
      return
    }

    // Notifying the rebuffer is only relevant to the default implementation.
    // If the default implementation is not utilized, let's not call it.
    if (!this.isHesp) {
      this.defaultLivePlaybackSpeedControl.notifyRebuffer()
    }
  }

  fun removeEventListener(listener: Media3LatencyManagerEventListener) {
    this.listeners.remove(listener)
  }

  /**
   * Configures the latency information for the media3 player synchronization
   */
  fun setLatencyConfiguration(
    sourceType: SourceType,
    latencyConfiguration: LatencyConfiguration?
  ) {
    this.latencyConfiguration = latencyConfiguration
    currentLatencyConfiguration = latencyConfiguration
    isHesp = (sourceType == SourceType.HESP)
    // A null configuration disables rate control, rebuffer forwarding and forced seeks.
    isEnabled = (latencyConfiguration != null)
    // Clears any earlier target override, so the default control falls back to the media item's
    // target.
    defaultLivePlaybackSpeedControl.setTargetLiveOffsetOverrideUs(C.TIME_UNSET)
  }

  override fun setLiveConfiguration(liveConfiguration: MediaItem.LiveConfiguration) {
    this.defaultLivePlaybackSpeedControl.setLiveConfiguration(liveConfiguration)

    // Only fields the live configuration sets replace values. Example: targetOffsetMs 3000 becomes
    // a target offset of 3.0 s.
    val builder = this.latencyConfiguration?.buildUpon() ?: LatencyConfiguration.Builder()

    if (liveConfiguration.targetOffsetMs != C.TIME_UNSET) {
      builder.setTargetOffset(
        liveConfiguration.targetOffsetMs.toDuration(
          DurationUnit.MILLISECONDS
        ).toDouble(DurationUnit.SECONDS)
      )
    }

    if (liveConfiguration.minOffsetMs != C.TIME_UNSET) {
      builder.setMinimumOffset(
        liveConfiguration.minOffsetMs.toDuration(
          DurationUnit.MILLISECONDS
        ).toDouble(DurationUnit.SECONDS)
      )
    }

    if (liveConfiguration.maxOffsetMs != C.TIME_UNSET) {
      builder.setMaximumOffset(
        liveConfiguration.maxOffsetMs.toDuration(
          DurationUnit.MILLISECONDS
        ).toDouble(DurationUnit.SECONDS)
      )
    }

    if (liveConfiguration.minPlaybackSpeed != C.RATE_UNSET) {
      builder.setMinimumPlaybackRate(liveConfiguration.minPlaybackSpeed.toDouble())
    }

    if (liveConfiguration.maxPlaybackSpeed != C.RATE_UNSET) {
      builder.setMaximumPlaybackRate(liveConfiguration.maxPlaybackSpeed.toDouble())
    }

    // Only the reported configuration changes; getAdjustedPlaybackSpeed keeps using
    // latencyConfiguration.
    this.currentLatencyConfiguration = builder.build()
  }

  fun setPlayer(player: ExoPlayer) {
    this.player = player
  }

  override fun setTargetLiveOffsetOverrideUs(offsetUs: Long) {
    this.defaultLivePlaybackSpeedControl.setTargetLiveOffsetOverrideUs(offsetUs)
  }
}
