/*
 * Base adapter that ties a quality-bearing media track to a Media3 track group. Changes to the
 * enabled flag and the target-quality setters all route into the subclass's applySelection.
 * Replacing trackGroup only resyncs the enabled flag from the group's selection and does not
 * reapply the selection. When playback reports a Format, updateActiveQuality maps it back to one
 * of the track's qualities. mediaTrackGroup keeps the group passed at construction.
 */
package com.valsafen.android.internal.texttrack2

import androidx.media3.common.Format
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks

import com.valsafen.android.api.player.track.mediatrack.quality.Quality
import com.valsafen.android.internal.datasource.Media3ContentPlayer
import com.valsafen.android.internal.player.track.mediatrack.MediaTrackImpl

internal abstract class MediaTrackAdapter<Q : Quality>(
  val player: Media3ContentPlayer,
  trackGroup: Tracks.Group
) : MediaTrackImpl.Adapter<Q> {

  abstract val track: MediaTrackImpl<Q>
  var trackGroup = trackGroup
    set(value) {
      field = value
      resetEnabled()
    }
  val mediaTrackGroup = trackGroup.mediaTrackGroup

  private var _isEnabled = false
  override var isEnabled: Boolean
    get() = _isEnabled
    set(isEnabled) {
      _isEnabled = isEnabled
      applySelection()
    }

  override fun setTargetQualities(qualities: List<Q>?) {
    applySelection()
  }

  override fun setTargetQuality(quality: Q?) {
    applySelection()
  }

  /**
   * An empty target list means every track in the group, so a group of 3 gives [0, 1, 2]. A target
   * missing from track.qualities maps to -1.
   */
  val targetQualityIndices: List<Int>
    get() = when (isEnabled) {
      true -> {
        val qualities = track.targetQualities
        when (qualities.length()) {
          0 -> trackGroup.let {
            (0 until it.length).toList()
          }
          else -> qualities.map { track.qualities.indexOf(it) }
        }
      }
      false -> emptyList()
    }

  fun indexOfQuality(quality: Q): Int {
    return track.qualities.indexOf(quality)
  }

  abstract fun applySelection()

  open fun resetEnabled() {
    _isEnabled = trackGroup.isSelected
  }

  fun updateActiveQuality(format: Format) {
    // Matching tries an exact id first. The fallback accepts a quality whose id contains ":"
    // followed by the format id and whose name, bandwidth and codecs all match; for example,
    // quality "video:2" matches format "2".
    var quality = track.qualities.firstOrNull { it.id == format.id }
    if (quality == null) {
      quality = track.qualities.find {
        it.id.contains(":${format.id}") && it.name == format.label && it.bandwidth.toLong() == format.bitrate.toLong() && it.codecs == format.codecs
      }
    }
    // The listener is told only on a real change, so repeated reports of the same format stay
    // silent.
    if (quality != null && track.activeQuality != quality) {
      track.activeQualityChanged(quality)
    }
  }

  /**
   * An explicit override decides by group identity; without one, the group's own selection flag
   * decides.
   */
  fun isSelectedBy(selectionOverride: TrackSelectionOverride?) =
    selectionOverride?.let { it.mediaTrackGroup == mediaTrackGroup } ?: trackGroup.isSelected
}
