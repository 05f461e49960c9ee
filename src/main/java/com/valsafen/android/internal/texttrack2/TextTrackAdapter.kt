/*
 * Bridges a Media3 text track group to a TextTrackImpl. The init block derives kind, type and
 * label from the group's first format. It then starts in DISABLED mode and syncs with the group's
 * selection. Setting mode pushes the matching selection to the player. onCues turns each timed cue
 * batch into TextCueImpl entries, merging them into equal overlapping cues already on the track.
 * Open-ended cues are kept in a set and closed when the next batch starts. The track's REMOVECUE
 * listener keeps that set consistent, deferring removals that arrive while the set is being
 * walked.
 */
package com.valsafen.android.internal.texttrack2

import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks

import com.valsafen.android.api.event.track.texttrack.RemoveCueEvent
import com.valsafen.android.api.event.track.texttrack.TextTrackEventTypes
import com.valsafen.android.api.player.track.texttrack.TextTrackKind
import com.valsafen.android.api.player.track.texttrack.TextTrackMode
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState
import com.valsafen.android.api.player.track.texttrack.TextTrackType
import com.valsafen.android.internal.cue3.TextTrackCueBase
import com.valsafen.android.internal.cue3.TextCueImpl
import androidx.media3.common.text.Cue
import com.valsafen.android.internal.datasource.Media3ContentPlayer
import com.valsafen.android.internal.datasource.entries
import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl
import com.valsafen.android.internal.uid.CueUidGenerator

import androidx.media3.extractor.text.CuesWithTiming

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class TextTrackAdapter(
  private val player: Media3ContentPlayer,
  trackGroup: Tracks.Group,
) : TextTrackImpl.Adapter {
  var trackGroup: Tracks.Group = trackGroup
    set(value) {
      field = value
      updateMode()
    }
  val mediaTrackGroup: TrackGroup = trackGroup.mediaTrackGroup
  val track: TextTrackImpl
  private var _mode: TextTrackMode
  /**
   * Holds cues whose end time is still infinite.
   */
  private val unfinishedCues = hashSetOf<TextTrackCueBase>()
  /**
   * Holds removals that arrive while finishUnfinishedCues is iterating unfinishedCues.
   */
  private val unfinishedCuesToRemove = mutableSetOf<TextTrackCueBase>()
  private var isUpdatingUnfinishedCues = false

  override var mode: TextTrackMode
    get() = _mode
    set(mode) {
      // Returning early avoids re-pushing the player selection and firing a change event for a
      // no-op.
      if (_mode == mode) {
        return
      }
      _mode = mode
      updateSelection()
      track.change()
    }

  fun onCues(cuesWithTiming: CuesWithTiming, presentationTime: Duration) {
    // A presentation time of 10 s with durationUs 2_000_000 gives an end of 12 s. An unset
    // duration leaves the cue open-ended.
    val endTime = when (cuesWithTiming.durationUs != C.TIME_UNSET) {
      true -> presentationTime + cuesWithTiming.durationUs.toDuration(DurationUnit.MICROSECONDS)
      false -> Duration.INFINITE
    }
    // Open cues are closed before the new ones are added, so cues from this batch are not closed
    // at their own start.
    finishUnfinishedCues(presentationTime.toDouble(DurationUnit.SECONDS))
    cuesWithTiming.cues.forEach { cue ->
      addOrUpdateCue(
        presentationTime.toDouble(DurationUnit.SECONDS),
        endTime.toDouble(DurationUnit.SECONDS),
        cue
      )
    }
    // The ready state is only ever raised here, never lowered.
    if (track.readyState < TextTrackReadyState.LOADED) {
      track.setReadyState(TextTrackReadyState.LOADED)
    }
  }

  fun addOrUpdateCue(startTime: Double, endTime: Double, cue: Cue) {
    if (cue.text.isNullOrEmpty()) {
      return
    }
    var textCue = findCue(startTime, endTime, cue)
    if (textCue != null) {
      // The existing cue is narrowed to the intersection of both ranges. For example, an existing
      // cue at 5..∞ and a new one at 8..12 gives 8..12.
      textCue.update(textCue.startTime.coerceAtLeast(startTime), textCue.endTime.coerceAtMost(endTime))
    } else {
      textCue = TextCueImpl("", CueUidGenerator.nextCueUid(), startTime, endTime, cue)
      track.addCue(textCue)
    }
    if (textCue.endTime == Double.POSITIVE_INFINITY) {
      unfinishedCues += textCue
    }
  }

  fun finishUnfinishedCues(startTimeOfNewCue: Double) {
    // Re-entering while the set is being walked throws an IllegalStateException.
    check(!isUpdatingUnfinishedCues)
    isUpdatingUnfinishedCues = true
    // Open-ended cues that started before the new cue end where it starts; all others leave the set
    unfinishedCues.removeAll { unfinishedCue ->
      if (unfinishedCue.endTime == Double.POSITIVE_INFINITY) {
        // An open cue that started at 4 is closed at 6 when a batch arrives at 6. One that started
        // at 7 stays open.
        if (startTimeOfNewCue >= unfinishedCue.startTime) {
          unfinishedCue.endTime = startTimeOfNewCue
          true
        } else {
          false
        }
      } else {
        true
      }
    }
    // Removals queued by onRemoveCue are applied here, after iteration, because changing a HashSet
    // during removeAll's iteration would break the iterator.
    unfinishedCues.removeAll(unfinishedCuesToRemove)
    unfinishedCuesToRemove.clear()
    isUpdatingUnfinishedCues = false
  }

  /**
   * Stops at the first cue starting after endTime, which relies on track.cues being ordered by
   * start time. A match needs overlapping time and equal cues.
   */
  fun findCue(startTime: Double, endTime: Double, cue: Cue): TextTrackCueBase? {
    // Non-TextCueImpl entries are skipped. Because the early return guarantees cueBase.startTime
    // <= endTime, the later startTime check completes the overlap test, so touching ranges such as
    // 2..5 and 5..7 count.
    track.cues.asList().forEach { cueBase ->
      if (cueBase !is TextCueImpl) {
        return@forEach
      } else if (cueBase.startTime > endTime) {
        return null
      } else if (startTime <= cueBase.endTime && cueBase.cue == cue) {
        return cueBase
      }
    }
    return null
  }

  /**
   * A selected group forces SHOWING. An unselected group only demotes SHOWING, so any other mode
   * is kept. This changes local state and fires change, but does not touch the player selection.
   */
  private fun updateMode() {
    val oldMode = _mode
    if (trackGroup.isSelected) {
      _mode = TextTrackMode.SHOWING
    } else if (_mode == TextTrackMode.SHOWING) {
      _mode = TextTrackMode.DISABLED
    }
    if (_mode != oldMode) {
      track.change()
    }
  }

  fun onRemoveCue(event: RemoveCueEvent) {
    // The cast throws a ClassCastException for any cue that is not a TextTrackCueBase.
    val cue = event.cue as TextTrackCueBase
    when (isUpdatingUnfinishedCues) {
      true -> unfinishedCuesToRemove += cue
      false -> unfinishedCues -= cue
    }
  }

  init {
    // Only the group's first format describes the whole track.
    val format = mediaTrackGroup.getFormat(0)
    val exoTextTrackMetadata = format.metadata?.entries?.find {
      it is ExoTextTrackMetadata
    } as ExoTextTrackMetadata?

    val kind = when {
      (format.roleFlags and C.ROLE_FLAG_SUBTITLE) != 0 -> TextTrackKind.SUBTITLES
      (format.roleFlags and C.ROLE_FLAG_CAPTION) != 0 -> TextTrackKind.CAPTIONS
      (format.roleFlags and C.ROLE_FLAG_DESCRIBES_VIDEO) != 0 -> TextTrackKind.DESCRIPTIONS
      (format.roleFlags and C.ROLE_FLAG_TRICK_PLAY) != 0 -> TextTrackKind.METADATA
      (format.roleFlags and C.ROLE_FLAG_SUPPLEMENTARY) != 0 -> TextTrackKind.METADATA
      MimeTypes.isText(format.sampleMimeType) -> TextTrackKind.SUBTITLES
      else -> TextTrackKind.METADATA
    }

    val type = run {
      // Candidates are the sample MIME type plus each space-separated codecs entry, so Media3 cues
      // carrying a VTT MIME type in codecs resolve to WEBVTT.
      val tracks = listOfNotNull(format.sampleMimeType) + format.codecs?.split(' ').orEmpty()
      when {
        tracks.contains(MimeTypes.TEXT_VTT) || tracks.contains(MimeTypes.APPLICATION_MP4VTT) -> TextTrackType.WEBVTT
        tracks.contains(MimeTypes.APPLICATION_SUBRIP) -> TextTrackType.SRT
        tracks.contains(MimeTypes.APPLICATION_CEA608) || tracks.contains(MimeTypes.APPLICATION_CEA708) || tracks.contains(MimeTypes.APPLICATION_MP4CEA608) -> TextTrackType.CEA608
        tracks.contains(MimeTypes.APPLICATION_TTML) -> TextTrackType.TTML
        // Media3 cues with no recognised codec entry fall back to WEBVTT.
        format.sampleMimeType == MimeTypes.APPLICATION_MEDIA3_CUES -> TextTrackType.WEBVTT
        else -> TextTrackType.NONE
      }
    }

    val label =
      format.label ?: format.language ?: when (type) {
        TextTrackType.CEA608 -> "CC${if (format.accessibilityChannel != Format.NO_VALUE) format.accessibilityChannel else 1}"
        else -> null
      }
    track = TextTrackImpl(
      id = format.id,
      uid = CueUidGenerator.nextTrackUid(),
      label = label,
      language = format.language,
      kind = kind.type,
      inBandMetadataTrackDispatchType = "",
      readyState = TextTrackReadyState.NONE,
      type = type,
      source = exoTextTrackMetadata?.source?.toString(),
      isForced = (format.selectionFlags and C.SELECTION_FLAG_FORCED) != 0,
      adapter = this
    ).apply {
      addEventListener(TextTrackEventTypes.REMOVECUE) { event: RemoveCueEvent ->
        onRemoveCue(event)
      }
    }

    // _mode must be assigned before updateMode reads it. Starting at DISABLED lets a selected
    // group move to SHOWING and fire a change.
    _mode = TextTrackMode.DISABLED
    updateMode()
  }

  fun isSelected(): Boolean {
    // A player-wide override takes precedence over the group's own flag.
    val textSelectionOverride = player.textSelectionOverride
    return if (textSelectionOverride != null) {
      textSelectionOverride.mediaTrackGroup == mediaTrackGroup
    } else {
      trackGroup.isSelected
    }
  }

  private fun updateSelection() {
    // Any mode other than DISABLED, including a hidden one, enables text and points the override
    // at this group's first track.
    when (_mode != TextTrackMode.DISABLED) {
      true -> {
        // Both selection changes are pushed together, even if either assignment throws.
        player.mutateTrackSelection {
          player.textEnabled = true
          player.textSelectionOverride = TrackSelectionOverride(mediaTrackGroup, 0)
        }
      }
      false -> {
        // Text is turned off only when this track is the selected one, so disabling an unselected
        // track leaves another track's selection intact.
        if (isSelected()) {
          player.mutateTrackSelection {
            player.textEnabled = false
            player.textSelectionOverride = null
          }
        }
      }
    }
  }

  fun getFormat(): Format {
    val format = mediaTrackGroup.getFormat(0)
    return format
  }
}
