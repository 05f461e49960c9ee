/*
 * Adds width, height, frame rate and first-frame time to the shared quality fields. update changes
 * any subset through defaulted arguments and fires a single event via applyUpdate, but only if at
 * least one value differs.
 */
package com.valsafen.android.internal.quality

import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality

internal class VideoQualityImpl(
    id: String,
    uid: Int,
    name: String?,
    targetBandwidth: Long,
    codecs: String?,
    width: Int,
    height: Int,
    frameRate: Double,
    firstFrame: Double
) : QualityBase(
    id, uid, name, targetBandwidth, codecs
),
    VideoQuality {

  override var width: Int = width
    private set
  override var height: Int = height
    private set
  override var frameRate: Double = frameRate
    private set
  override var firstFrame: Double = firstFrame
    private set

  /**
   * For example, update(width = 1920) on a 1280-wide quality keeps every other value through the
   * defaults, passes the check and dispatches one event.
   */
  fun update(
      id: String = this.id,
      name: String? = this.name,
      targetBandwidth: Long = this.bandwidth,
      codecs: String? = this.codecs,
      width: Int = this.width,
      height: Int = this.height,
      frameRate: Double = this.frameRate,
      firstFrame: Double = this.firstFrame
  ) {
    // exit early if nothing has changed
    if (id == this.id && name == this.name &&
      targetBandwidth == this.bandwidth && codecs == this.codecs &&
      width == this.width && height == this.height &&
      frameRate == this.frameRate && firstFrame == this.firstFrame
    ) {
      // A NaN frameRate or firstFrame never compares equal to itself, so such a value always
      // counts as changed.
      return
    }

    // The video fields are written before applyUpdate so that listeners of its event read the new
    // values.
    this.width = width
    this.height = height
    this.frameRate = frameRate
    this.firstFrame = firstFrame

    applyUpdate(id, name, targetBandwidth, codecs)
  }

}
