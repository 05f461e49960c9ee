/*
 * Stores the common quality fields. uid is fixed at construction, while id, name, bandwidth and
 * codecs can only be changed through applyUpdate, which then notifies listeners synchronously.
 */
package com.valsafen.android.internal.quality

import com.valsafen.android.api.event.track.mediatrack.quality.QualityEventTypes
import com.valsafen.android.api.player.track.mediatrack.quality.Quality
import com.valsafen.android.internal.event2.EventDispatcher2
import com.valsafen.android.internal.qualityevents.QualityUpdateEvent
import java.util.Date

internal abstract class QualityBase(id: String,
                           uid: Int,
                           name: String?,
                           targetBandwidth: Long,
                           codecs: String?) : EventDispatcher2<Any>(), Quality {

  final override var id: String = id
    private set
  override val uid: Int = uid
  final override var name: String? = name
    private set
  final override var bandwidth: Long = targetBandwidth
    private set
  final override var codecs: String? = codecs
    private set

  /**
   * Subclasses write their own fields before calling this, so listeners see the complete new state
   * when the event fires.
   */
  internal fun applyUpdate(
    id: String = this.id,
    name: String? = this.name,
    bandwidth: Long = this.bandwidth,
    codecs: String? = this.codecs
  ) {
    this.id = id
    this.name = name
    this.bandwidth = bandwidth
    this.codecs = codecs

    val qualityUpdateEvent = QualityUpdateEvent(QualityEventTypes.UPDATE, Date())
    // The event is dispatched synchronously, so every listener runs before applyUpdate returns.
    dispatchEventSync(qualityUpdateEvent)
  }
}
