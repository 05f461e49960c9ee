/*
 * Video track built on the shared media-track base. It turns active and target quality
 * notifications into video events, dispatched synchronously and stamped with the current time.
 */
package com.valsafen.android.internal.player.track.mediatrack

import com.valsafen.android.api.event.track.mediatrack.video.VideoTrackEventTypes
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality
import com.valsafen.android.internal.quality.QualityList
import com.valsafen.android.internal.video.event.ActiveQualityChangedEvent
import com.valsafen.android.internal.video.event.TargetQualityChangedEvent
import java.util.Date

internal class VideoTrackImpl(
  id: String?,
  uid: Int,
  label: String?,
  language: String?,
  kind: String?,
  qualities: List<VideoQuality> = emptyList(),
  targetQualities: List<VideoQuality> = emptyList(),
  activeQuality: VideoQuality? = null,
  adapter: Adapter<VideoQuality>
  ) : MediaTrackImpl<VideoQuality>(id, uid, label, language, kind, qualities, targetQualities, activeQuality, adapter) {

  /**
   * The active quality is updated first, so listeners that read activeQuality during dispatch get
   * the new value, null included.
   */
  override fun activeQualityChanged(quality: VideoQuality?) {
    updateActiveQuality(quality)

    dispatchEventSync(ActiveQualityChangedEvent(
      VideoTrackEventTypes.ACTIVEQUALITYCHANGEDEVENT,
      Date(),
      quality
    ))
  }

  /**
   * This dispatches only and does not touch the stored target list, which the base setters own.
   */
  override fun targetQualityChanged(qualities: QualityList<VideoQuality>) {
    dispatchEventSync(TargetQualityChangedEvent(
      VideoTrackEventTypes.TARGETQUALITYCHANGEDEVENT,
      Date(),
      qualities
    ))
  }
}
