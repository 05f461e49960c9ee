package com.valsafen.android.api.latency

/**
 * A configuration used for adaptive latency control.
 *
 * @property targetOffset The target offset of the latency controller.
 * @property minimumOffset The minimum offset of the latency controller.
 * @property maximumOffset The maximum offset of the latency controller.
 * @property forceSeekOffset The force-seek offset of the latency controller.
 * @property minimumPlaybackRate The minimum playback rate that may be applied when latency is adjusted.
 * @property maximumPlaybackRate The maximum playback rate that may be applied when latency is adjusted.
 */
data class LatencyConfiguration(
  val targetOffset: Double,

  val minimumOffset: Double = 0.66 * targetOffset,
  val maximumOffset: Double = 1.5 * targetOffset,
  val forceSeekOffset: Double = 3.0 * targetOffset,

  val minimumPlaybackRate: Double = 0.92,
  val maximumPlaybackRate: Double = 1.08
) {

  /**
   * Each value is checked on its own and throws IllegalArgumentException when negative. Zero
   * passes, and no ordering between offsets or rates is enforced.
   */
  init {
    require(targetOffset >= 0) { "targetOffset must be positive" }
    require(minimumOffset >= 0) { "minimumOffset must be positive" }
    require(maximumOffset >= 0) { "maximumOffset must be positive" }
    require(forceSeekOffset >= 0) { "forceSeekOffset must be positive" }
    require(minimumPlaybackRate >= 0) { "minimumPlaybackRate must be positive" }
    require(maximumPlaybackRate >= 0) { "maximumPlaybackRate must be positive" }
  }

  /** A builder for [LatencyConfiguration]. */
  class Builder {
    /**
     * With no setTargetOffset call, target is 0.0, so every derived offset is 0.0 too.
     */
    private var targetOffset: Double = 0.0
    /**
     * Null means derive from targetOffset in build(), so call order with setTargetOffset doesn't
     * matter. Example: target 2.0 gives minimum 1.32, maximum 3.0, force-seek 6.0. A builder from
     * buildUpon has all three set explicitly, so changing its target keeps the old offsets.
     */
    private var minimumOffset: Double? = null
    private var maximumOffset: Double? = null
    private var forceSeekOffset: Double? = null
    /**
     * Rate defaults match the constructor defaults, so both paths give the same result.
     */
    private var minimumPlaybackRate: Double = 0.92
    private var maximumPlaybackRate: Double = 1.08

    /** Builds a [LatencyConfiguration]. */
    fun build() = LatencyConfiguration(
      targetOffset = targetOffset,
      minimumOffset = minimumOffset ?: (0.66 * targetOffset),
      maximumOffset = maximumOffset ?: (1.5 * targetOffset),
      forceSeekOffset = forceSeekOffset ?: (3.0 * targetOffset),
      minimumPlaybackRate = minimumPlaybackRate,
      maximumPlaybackRate = maximumPlaybackRate
    )

    /** Sets the value for [LatencyConfiguration.forceSeekOffset]. */
    fun setForceSeekOffset(forceSeekOffset: Double): Builder = apply {
      this.forceSeekOffset = forceSeekOffset
    }

    /** Sets the value for [LatencyConfiguration.maximumOffset]. */
    fun setMaximumOffset(maximumOffset: Double): Builder = apply {
      this.maximumOffset = maximumOffset
    }

    /** Sets the value for [LatencyConfiguration.maximumPlaybackRate]. */
    fun setMaximumPlaybackRate(maximumPlaybackRate: Double): Builder = apply {
      this.maximumPlaybackRate = maximumPlaybackRate
    }

    /** Sets the value for [LatencyConfiguration.minimumOffset]. */
    fun setMinimumOffset(minimumOffset: Double): Builder = apply {
      this.minimumOffset = minimumOffset
    }

    /** Sets the value for [LatencyConfiguration.minimumPlaybackRate]. */
    fun setMinimumPlaybackRate(minimumPlaybackRate: Double): Builder = apply {
      this.minimumPlaybackRate = minimumPlaybackRate
    }

    /** Sets the value for [LatencyConfiguration.targetOffset]. */
    fun setTargetOffset(targetOffset: Double): Builder = apply {
      this.targetOffset = targetOffset
    }
  }

  /**
   * Returns a [Builder] initialized with the values of this instance.
   */
  fun buildUpon(): Builder = Builder()
    .setMinimumOffset(minimumOffset)
    .setMaximumOffset(maximumOffset)
    .setTargetOffset(targetOffset)
    .setForceSeekOffset(forceSeekOffset)
    .setMinimumPlaybackRate(minimumPlaybackRate)
    .setMaximumPlaybackRate(maximumPlaybackRate)
}
