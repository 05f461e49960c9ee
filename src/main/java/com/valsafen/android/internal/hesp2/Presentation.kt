package com.valsafen.android.internal.hesp2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@SerialName("com.valsafen.android.internal.hesp.Presentation")
data class HespPresentation(
  val id: String,
  val timeBounds: TimeBounds,
  val audio: List<AudioTrack>,
  val video: List<VideoTrack>,
  val currentTime: ScaledValue,
  val baseUrl: String? = null,
  val protection: SwitchingSetProtection? = null
) {
  /**
   * This is left out of serialization. It must be assigned after decoding, or reading it throws.
   */
  @Transient
  lateinit var parent: HespManifest
}
