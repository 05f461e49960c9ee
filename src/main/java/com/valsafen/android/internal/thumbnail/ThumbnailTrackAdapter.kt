/*
 * Builds a thumbnail text track from a DASH image adaptation set. On each timeline update while
 * the track is enabled, the previous update job is cancelled and a new main-thread job waits for
 * it, computes cues on a background dispatcher from the manifest's segment indexes, and appends
 * them to the track. Each image segment is split into one cue per tile of its grid, and a "#xywh"
 * fragment on the URL selects that tile. Uncaught coroutine failures reach the exception handler,
 * which logs them and marks the track as errored; destroy cancels the scope and any running
 * update.
 */
package com.valsafen.android.internal.thumbnail

import android.util.Log
import androidx.media3.common.C
import androidx.media3.common.Timeline
import androidx.media3.common.TrackGroup
import androidx.media3.common.Tracks
import com.valsafen.android.api.player.track.texttrack.TextTrackKind
import com.valsafen.android.api.player.track.texttrack.TextTrackMode
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState
import com.valsafen.android.api.player.track.texttrack.TextTrackType
import com.valsafen.android.internal.cue3.TextTrackCueBase
import com.valsafen.android.internal.flow.LoggerImpl
import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl
import com.valsafen.android.internal.uid.CueUidGenerator
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.dash.manifest.Descriptor
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.math.roundToInt
import kotlin.time.Duration
import kotlin.time.Duration.Companion.microseconds
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class ThumbnailTrackAdapter(trackGroup: Tracks.Group) : TextTrackImpl.Adapter {
  val mediaTrackGroup: TrackGroup = trackGroup.mediaTrackGroup
  val track: TextTrackImpl
  val exceptionHandler: CoroutineExceptionHandler = ExceptionHandler()
  /**
   * SupervisorJob keeps one failed update from cancelling the scope, so later updates can still
   * launch; the Main dispatcher keeps track mutations on the main thread.
   */
  val scope: CoroutineScope =
    CoroutineScope(Dispatchers.Main + SupervisorJob() + exceptionHandler)
  /**
   * Most recent update job, replaced on every accepted timeline update.
   */
  var updateJob: Job? = null

  init {
    // The group's first format supplies the track id and language.
    val format = mediaTrackGroup.getFormat(0)
    track =
      TextTrackImpl(
        format.id,
        CueUidGenerator.nextTrackUid(),
        "thumbnails",
        format.language,
        TextTrackKind.METADATA.type,
        "",
        TextTrackReadyState.LOADED,
        TextTrackType.NONE,
        null,
        false,
        this
      )
  }

  override var mode: TextTrackMode = TextTrackMode.DISABLED
    set(value) {
      // Assigning the current mode is a no-op, so track.change() fires only on real changes.
      if (field == value) {
        return
      }
      field = value
      track.change()
    }

  /** Reads the tile grid from the thumbnail descriptor, defaulting to a single tile. */
  private fun getTileDimensions(descriptors: List<Descriptor>): Pair<Int, Int> {
    // The first descriptor that uses either scheme URI (case-insensitive) and has a matching value
    // wins. A descriptor with a malformed value is skipped, so later descriptors are still tried.
    for (descriptor in descriptors) {
      if (
        descriptor.schemeIdUri.equals(ThumbnailPatterns.THUMBNAIL_TILE_SCHEME_ID_URI, ignoreCase = true) ||
          descriptor.schemeIdUri.equals(
            ThumbnailPatterns.INVALIDLY_USED_SCHEME_ID_OF_DASH_IF_SAMPLE_STREAMS,
            ignoreCase = true
          )
      ) {
        // A missing value cannot match the pattern, so that descriptor is skipped.
        val value = descriptor.value ?: ""
        // always verify the value, even when the scheme was non-standard.
        val valueMatcher = ThumbnailPatterns.THUMBNAIL_DIMENSION_REGEX.matchEntire(value)
        // Group 1 becomes the column count and group 2 the row count, so "5x4" returns (5, 4).
        val groups = valueMatcher?.destructured
        if (groups != null) {
          val x = groups.match.groupValues[1].toInt()
          val y = groups.match.groupValues[2].toInt()
          return Pair(x, y)
        }
      }
    }
    // Returns single tile dimensions.
    return 1 to 1
  }

  /**
   * Walks every period and uses the first representation of the matching adaptation set with its
   * segment index. It returns cues for all currently available segments that end at or after
   * lastTileStartTime. Called off the main thread from handleTimeLineUpdate.
   */
  fun collectThumbnailCues(
    window: Timeline.Window,
    manifest: DashManifest,
    lastTileStartTime: Duration
  ): List<TextTrackCueBase> {
    val cues = ArrayList<TextTrackCueBase>()
    for (periodIndex in 0..<manifest.periodCount) {
      val period = manifest.getPeriod(periodIndex)
      var adaptationSetIndex = period.adaptationSets.indexOfFirst { it.id.toString() == mediaTrackGroup.id }
      if (adaptationSetIndex == -1) {
        // Try to find first IMAGE adaptation set in the period otherwise, skip it.
        adaptationSetIndex =
          period.adaptationSets.indexOfFirst { it.type == C.TRACK_TYPE_IMAGE }.takeIf { it != -1 } ?: continue
      }
      val adaptationSet = period.adaptationSets[adaptationSetIndex]
      // Periods with no representation or no segment index add no cues.
      val representation = adaptationSet.representations.firstOrNull() ?: continue
      val segmentBase = representation.index ?: continue
      // Segment URLs are resolved against the first base URL, if there is one.
      val baseUrl = representation.baseUrls.firstOrNull()?.url ?: ""
      val format = representation.format
      // These are the dimensions of the whole tiled image, which createThumbnailCues divides by
      // the grid.
      val width = format.width
      val height = format.height

      val (xTiles, yTiles) = getTileDimensions(representation.essentialProperties)

      val periodStartTime: Duration = period.startMs.milliseconds

      val durationMs = manifest.getPeriodDurationMs(periodIndex)
      // An unset duration gives an infinite end, so segments in that period are never clamped.
      val periodEndTime =
        if (durationMs == C.TIME_UNSET) Duration.INFINITE
        else periodStartTime + durationMs.milliseconds
      // The segment index calls receive the period's duration in microseconds, together with the
      // window's wall-clock time converted to microseconds.
      val positionInPeriodUs = manifest.getPeriodDurationUs(periodIndex)
      val firstSegmentIndex = segmentBase.getFirstAvailableSegmentNum(positionInPeriodUs, Util.msToUs(window.currentUnixTimeMs))
      // The end index is exclusive: a first index of 3 and a count of 5 visit segments 3 through
      // 7.
      val lastSegmentIndex =
        firstSegmentIndex + segmentBase.getAvailableSegmentCount(positionInPeriodUs, Util.msToUs(window.currentUnixTimeMs))

      var segmentIndex = firstSegmentIndex
      while (segmentIndex < lastSegmentIndex) {
        val segmentStartTime = periodStartTime + segmentBase.getTimeUs(segmentIndex).microseconds
        // A segment with an unknown duration stops collection for the rest of this period.
        val segmentDuration =
          segmentBase.getDurationUs(segmentIndex, positionInPeriodUs).takeIf { it != C.TIME_UNSET }?.microseconds
            ?: break
        // With a period ending at 60 s, a 4 s segment starting at 58 s ends at 60 s.
        val segmentEndTime = (segmentStartTime + segmentDuration).coerceAtMost(periodEndTime)

        // With lastTileStartTime at zero, every segment qualifies.
        if (segmentEndTime >= lastTileStartTime) {
          val tileURL = segmentBase.getSegmentUrl(segmentIndex).resolveUriString(baseUrl)

          cues.addAll(
            createThumbnailCues(
              segmentStartTime.toDouble(DurationUnit.SECONDS),
              segmentEndTime.toDouble(DurationUnit.SECONDS),
              tileURL,
              width,
              height,
              xTiles,
              yTiles,
              segmentDuration.toDouble(DurationUnit.SECONDS)
            )
          )
        }
        segmentIndex++
      }
    }
    return cues
  }

  /**
   * Splits the segment duration evenly across the tiles in row-major order. Example: a 3x2 grid on
   * a 1920x720 image for a 12 s segment starting at 100 s gives 640x360 tiles of 2 s each. Tile 4
   * (x=1, y=1) runs from 108 to 110 with "#xywh=640,360,640,360".
   */
  fun createThumbnailCues(
    startTime: Double,
    endTime: Double,
    tileURL: String,
    width: Int,
    height: Int,
    xTiles: Int,
    yTiles: Int,
    segmentDuration: Double, // overall span of these tiles
  ): List<TextTrackCueBase> {
    val totalTiles = xTiles * yTiles
    val tileWidth = width.toDouble() / xTiles
    val tileHeight = height.toDouble() / yTiles
    // Offsets are rounded from the exact products, so rounding of the tile size does not
    // accumulate across columns or rows.
    val tileWidthStr = tileWidth.roundToInt()
    val tileHeightStr = tileHeight.roundToInt()
    val tileDuration = segmentDuration / totalTiles
    // A single tile uses the plain URL, and its cue spans startTime plus the whole segment
    // duration.
    if (totalTiles == 1) {
      return listOf(
        TextTrackCueBase(
          "",
          startTime = startTime,
          endTime = startTime + tileDuration,
          content = JSONObject(mapOf("content" to tileURL))
        )
      )
    }
    val cues = ArrayList<TextTrackCueBase>(totalTiles)
    for (yIndex in 0..<yTiles) {
      for (xIndex in 0..<xTiles) {
        val cueIndex = yIndex * xTiles + xIndex
        val cueStart = startTime + cueIndex * tileDuration
        val cueEnd = cueStart + tileDuration
        val offsetTileURL =
          tileURL +
            "#xywh=" +
            (xIndex * tileWidth).roundToInt() +
            "," +
            (yIndex * tileHeight).roundToInt() +
            "," +
            tileWidthStr +
            ',' +
            tileHeightStr
        cues.add(
          TextTrackCueBase(
            "",
            startTime = cueStart,
            endTime = cueEnd,
            content = JSONObject(mapOf("content" to offsetTileURL))
          )
        )
        // Stops once a cue reaches endTime; that cue is kept. With the example above clamped to
        // end at 105 s, the tiles 100–102, 102–104 and 104–106 are returned.
        if (cueEnd >= endTime) {
          return cues
        }
      }
    }
    return cues
  }

  /**
   * Cancelling the scope also cancels its child jobs, and coroutines launched afterwards are
   * cancelled at once.
   */
  fun destroy() {
    updateJob?.cancel()
    scope.cancel()
  }

  fun handleTimeLineUpdate(window: Timeline.Window) {
    // Windows whose manifest is not a DashManifest are ignored.
    val manifest = window.manifest as? DashManifest ?: return

    // No cues are collected while the track's mode is DISABLED.
    if (track.mode == TextTrackMode.DISABLED) {
      return
    }

    val previousUpdateJob = updateJob

    previousUpdateJob?.cancel()

    updateJob = scope.launch {
      // The new job waits until the cancelled one has completed, so two updates never append cues
      // at the same time.
      previousUpdateJob?.join()
      // Find the last encountered thumbnail
      val lastThumbnailStartTime =
        track.cues.asList().lastOrNull()?.startTime?.seconds ?: Duration.ZERO

      val cues =
        withContext(Dispatchers.Default) {
          collectThumbnailCues(window, manifest, lastThumbnailStartTime)
        }

      cues.forEach(track::addCue)
    }
  }

  fun removeCuesBefore(minimumEndTime: Double) {
    // Queued on the main-thread scope, so removal runs on the same thread as cue additions.
    scope.launch { track.removeCuesBefore(minimumEndTime) }
  }

  private inner class ExceptionHandler :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    /**
     * Cancellation exceptions never reach this handler. Other failures are logged only when the
     * tag is enabled.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
      if (LoggerImpl.isTagEnabled("THEO_Media3")) {
        val message = "Error while parsing thumbnails: $exception"
        Log.e("THEO_Media3", message, exception)
        LoggerImpl.dispatchLog(Log.ERROR, "THEO_Media3", message)
      }
      // The ERROR state is set even when logging is disabled.
      track.setReadyState(TextTrackReadyState.ERROR)
    }
  }
}
