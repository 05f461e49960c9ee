/*
 * Audio track built on the shared media-track base, which holds the quality state. It turns
 * quality notifications into audio events, dispatched synchronously and stamped with the current
 * time.
 */
package com.valsafen.android.internal.player.track.mediatrack

import com.valsafen.android.api.event.track.mediatrack.audio.AudioTrackEventTypes
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality
import com.valsafen.android.internal.audioevent.AudioActiveQualityChangedEvent
import com.valsafen.android.internal.audioevent.AudioTargetQualityChangedEvent
import com.valsafen.android.internal.quality.QualityList
import java.util.Date

internal class AudioTrackImpl(
  id: String?,
  uid: Int,
  label: String?,
  language: String?,
  kind: String?,
  qualities: List<AudioQuality> = emptyList(),
  targetQualities: List<AudioQuality> = emptyList(),
  activeQuality: AudioQuality? = null,
  adapter: Adapter<AudioQuality>
  ) : MediaTrackImpl<AudioQuality>(id, uid, label, language, kind, qualities, targetQualities, activeQuality, adapter) {

  /**
   * The quality is stored before dispatching, so listeners that read activeQuality see the same
   * value the event carries. Null is stored and sent as it is.
   */
  override fun activeQualityChanged(quality: AudioQuality?) {
    updateActiveQuality(quality)

    dispatchEventSync(AudioActiveQualityChangedEvent(
      AudioTrackEventTypes.ACTIVEQUALITYCHANGEDEVENT,
      Date(),
      quality
    ))
  }

  /**
   * This only reports the change. Unlike activeQualityChanged, it leaves the stored targets alone,
   * so those change only through setTargetQualities or setTargetQuality.
   */
  override fun targetQualityChanged(qualities: QualityList<AudioQuality>) {
    dispatchEventSync(AudioTargetQualityChangedEvent(
      AudioTrackEventTypes.TARGETQUALITYCHANGEDEVENT,
      Date(),
      qualities
    ))
  }
}
