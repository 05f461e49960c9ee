/*
 * Base for audio and video tracks. It holds the available qualities, the chosen target qualities
 * and the active quality, and it forwards enabling and target selection to an Adapter supplied by
 * the owner. The target setters check entries against the available list, update the local target
 * list, then call the adapter. Incoming notifications go through the abstract activeQualityChanged
 * and targetQualityChanged, which subclasses turn into events.
 */
package com.valsafen.android.internal.player.track.mediatrack

import com.valsafen.android.api.player.track.mediatrack.MediaTrack
import com.valsafen.android.api.player.track.mediatrack.quality.Quality
import com.valsafen.android.internal.quality.QualityList
import com.valsafen.android.internal.track.InternalTrack
import qualitylist.QualityCollection

internal abstract class MediaTrackImpl<Q : Quality> (
  id: String?,
  uid: Int,
  label: String?,
  language: String?,
  kind: String?,
  qualities: List<Q>,
  targetQualities: List<Q>,
  activeQuality: Q?,
  private val adapter: Adapter<Q>
) : InternalTrack(id, uid, label, language, kind), MediaTrack<Q> {
  /**
   * Writable only inside this class, which does so through updateActiveQuality.
   */
  final override var activeQuality: Q? = activeQuality
    private set

  private val qualitiesList = QualityList(qualities)

  override val qualities: QualityCollection<Q>
    get() = qualitiesList

  private val targetQualitiesList = QualityList(targetQualities)

  override val targetQualities: QualityCollection<Q>
    get() = targetQualitiesList

  /**
   * This is the first entry of the target list, or null when no target is set.
   */
  override val targetQuality: Q?
    get() = targetQualitiesList.asList().firstOrNull()

  /**
   * The value is not stored here; reads and writes go straight to the adapter.
   */
  override var isEnabled: Boolean
    get() = adapter.isEnabled
    set(enabled) { adapter.isEnabled = enabled }

  fun updateActiveQuality(quality: Q?) {
    activeQuality = quality
  }

  abstract fun activeQualityChanged(quality: Q?)

  /**
   * The available list is replaced without re-checking the current targets, so a target can remain
   * that is no longer listed.
   */
  fun setQualities(qualities: List<Q>) {
    qualitiesList.replace(qualities)
  }

  /**
   * An empty list passes the check, clears the targets and hands the adapter an empty list rather
   * than null. Any entry missing from qualities throws before the local list or the adapter
   * changes.
   */
  override fun setTargetQualities(qualities: List<Q>?) {
    if (qualities == null) {
      targetQualitiesList.clear()
      adapter.setTargetQualities(null)
    } else {
      // check if targetQuality is part of the qualities list
      if (qualities.isNotEmpty() &&
        qualities.any { !qualitiesList.contains(it as Q) }) {
        throw IllegalArgumentException("Invalid quality")
      }
      targetQualitiesList.replace(qualities)
      adapter.setTargetQualities(this.targetQualitiesList.asList())
    }
  }

  /**
   * Null clears the targets. Otherwise the quality must already be available: passing one not in
   * qualities throws and leaves everything unchanged. The adapter receives the single quality, not
   * the list.
   */
  override fun setTargetQuality(quality: Quality?) {
    if (quality == null) {
      targetQualitiesList.clear()
    } else {
      // check if targetQuality is part of the qualities list
      if (!qualitiesList.contains(quality as Q))
        throw IllegalArgumentException("Invalid quality")

      targetQualitiesList.replace(listOf(quality as Q))
    }

    adapter.setTargetQuality(quality as Q?)
  }

  abstract fun targetQualityChanged(qualities: QualityList<Q>)

  interface Adapter<Q: Quality> {
    var isEnabled: Boolean
    fun setTargetQualities(targetQualities: List<Q>?)
    fun setTargetQuality(quality: Q?)
  }
}
