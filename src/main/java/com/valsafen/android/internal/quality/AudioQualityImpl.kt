/*
 * Adds a sampling-rate range to the shared quality fields and reports its midpoint as the rate.
 * update writes the range and then passes the common fields to applyUpdate, which fires the update
 * event.
 */
package com.valsafen.android.internal.quality

import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality

internal class AudioQualityImpl(
    id: String,
    uid: Int,
    name: String?,
    targetBandwidth: Long,
    codecs: String?,
    minAudioSamplingRate: Long,
    maxAudioSamplingRate: Long
) : QualityBase(
    id, uid, name, targetBandwidth, codecs
),
    AudioQuality {

  private var minAudioSamplingRate: Long = minAudioSamplingRate
  private var maxAudioSamplingRate: Long = maxAudioSamplingRate

  /**
   * The average sampling rate of this AudioQuality
   *
   * @return the sampling rate
   */
  override fun getAudioSamplingRate(): Long {
    // The midpoint is computed as a double and truncated: min 44100 and max 48000 give 46050.0,
    // which becomes 46050.
    return ((minAudioSamplingRate + maxAudioSamplingRate) * 0.5).toLong()
  }

  /**
   * There is no change check here, so each call dispatches an update event, even when every value
   * is unchanged.
   */
  fun update(
      id: String = this.id,
      name: String? = this.name,
      targetBandwidth: Long = this.bandwidth,
      codecs: String? = this.codecs,
      minAudioSamplingRate: Long = this.minAudioSamplingRate,
      maxAudioSamplingRate: Long = this.maxAudioSamplingRate
  ) {
    this.minAudioSamplingRate = minAudioSamplingRate
    this.maxAudioSamplingRate = maxAudioSamplingRate

    applyUpdate(id, name, targetBandwidth, codecs)
  }

}
