package com.valsafen.android.internal.daterange

import androidx.media3.common.util.Util

import android.util.Log

import androidx.media3.common.Timeline
import androidx.media3.exoplayer.hls.HlsManifest

import com.valsafen.android.api.player.track.texttrack.TextTrackKind
import com.valsafen.android.api.player.track.texttrack.TextTrackMode
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState
import com.valsafen.android.api.player.track.texttrack.TextTrackType
import com.valsafen.android.internal.common.TheoLogger
import com.valsafen.android.internal.cue2.TextTrackCueUpdater
import com.valsafen.android.internal.cue3.DateRangeCueImpl
import com.valsafen.android.internal.uid.CueUidGenerator
import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl
import com.valsafen.android.internal.texttrack3.TextTrackList

import java.util.Date

import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Manages the lifecycle of the `daterange` text track and [DateRangeCueImpl] cues for HLS playlists.
 *
 * This handler is responsible for:
 *  - Lazily creating a hidden [TextTrackImpl] of type [TextTrackType.DATERANGE] on first use.
 *  - Parsing raw `#EXT-X-DATERANGE` tag strings into [DateRangeData] instances.
 *  - Converting [DateRangeData] plus playlist timing context into fully-populated [DateRangeCueImpl] cues.
 *  - Maintaining the `END-ON-NEXT` pending-cue tracking across successive [extract] calls.
 *  - Exposing a [reset] method to clear all state and remove the track from the player.
 */
internal class DateRangeTrackHandler(
    private var textTrackList: TextTrackList,
    private var textTrackCueUpdater: TextTrackCueUpdater,
) {
    // ==================== State ====================

    var track: TextTrackImpl? = null
        private set

    private var mode: TextTrackMode = TextTrackMode.HIDDEN

    /**
     * Cues that carry `END-ON-NEXT=YES` but have not yet received an end time, keyed by their `CLASS`.
     *
     * Such a cue ends when the next cue of the same class appears. Because that cue may only
     * arrive in a later [extract] call, the earlier cue waits here until its end time can be set.
     */
    private val pendingEndOnNextCues = mutableMapOf<String, DateRangeCueImpl>()

    // ==================== Cue timing ====================

    /**
     * Computes the start and end time (in seconds) of the cue for an `#EXT-X-DATERANGE` tag.
     *
     * The **end time** is determined in order of priority:
     *  1. [endDate] if present — explicit absolute end.
     *  2. [startDate] + [durationSec] if [durationSec] is present.
     *  3. [Double.POSITIVE_INFINITY] — open-ended; may later be set by [resolvePendingEndOnNext].
     *
     * `PLANNED-DURATION` does not affect the end time.
     *
     * Dates and offsets are taken in milliseconds; the returned values are in seconds.
     *
     * @param startDate        `START-DATE`
     * @param endDate          `END-DATE`, or null
     * @param durationSec      `DURATION` in seconds, or null
     * @param trackStartTimeUs offset added to the dates
     * @param ptsOffsetUs      offset subtracted from the dates
     */
    internal fun computeCueTimes(
        startDate: Date,
        endDate: Date?,
        durationSec: Double?,
        trackStartTimeUs: Long,
        ptsOffsetUs: Long,
    ): Pair<Double, Double> {
        // Example: START-DATE at 10_000 ms, offset subtracted 4_000, offset added 1_000 and
        // DURATION 2.5 gives start (10_000 - 4_000 + 1_000) = 7.0 s and end 12_500 ms, i.e. 9.5 s.
        // Any DURATION part below a millisecond is dropped.
        val startEpochMs = startDate.time
        val endEpochMs = endDate?.time
            ?: durationSec?.let { startEpochMs + it.toDuration(DurationUnit.SECONDS).inWholeMilliseconds }
            ?: (Long.MIN_VALUE + 1) // sentinel: open-ended

        val cueStartSec = (startEpochMs - ptsOffsetUs + trackStartTimeUs)
            .toDuration(DurationUnit.MILLISECONDS)
            .toDouble(DurationUnit.SECONDS)
        // Long.MIN_VALUE + 1 stands for "no end", so an end that works out to exactly that value
        // is also treated as open-ended.
        val cueEndSec = if (endEpochMs != Long.MIN_VALUE + 1) {
            (endEpochMs - ptsOffsetUs + trackStartTimeUs)
                .toDuration(DurationUnit.MILLISECONDS)
                .toDouble(DurationUnit.SECONDS)
        } else {
            Double.POSITIVE_INFINITY
        }

        return cueStartSec to cueEndSec
    }

    // ==================== Cue creation ====================

    /**
     * Creates a [DateRangeCueImpl] from parsed [DateRangeData], applies the END-ON-NEXT
     * pending-tracking logic, and returns the new cue.
     */
    internal fun createCue(data: DateRangeData, trackStartTimeUs: Long, ptsOffsetUs: Long): DateRangeCueImpl {
        // The cue is built before it is added to the track, so the successor search in
        // resolvePendingEndOnNext never finds the new cue itself.
        val (startTime, endTime) = computeCueTimes(
            startDate = data.startDate, endDate = data.endDate, durationSec = data.duration,
            trackStartTimeUs = trackStartTimeUs, ptsOffsetUs = ptsOffsetUs,
        )
        val cue = DateRangeCueImpl(
            id = data.id,
            uid = CueUidGenerator.nextCueUid(),
            startTime = startTime,
            endTime = endTime,
            attributeClass = data.attributeClass,
            startDate = data.startDate,
            endDate = data.endDate,
            duration = data.duration,
            plannedDuration = data.plannedDuration,
            isEndOnNext = data.endOnNext,
            scte35Cmd = data.scte35Cmd,
            scte35Out = data.scte35Out,
            scte35In = data.scte35In,
            customAttributes = data.customAttributes,
        )
        resolvePendingEndOnNext(cue, trackStartTimeUs, ptsOffsetUs)
        return cue
    }

    // ==================== Track management ====================

    /** Returns the existing daterange [TextTrackImpl], creating and registering it on first call. */
    internal fun getOrCreateTrack(): TextTrackImpl {
        track?.let { return it }
        // The mode is reset on every creation, so a track rebuilt after reset starts hidden
        // whatever mode the previous one had.
        mode = TextTrackMode.HIDDEN
        val created = TextTrackImpl(
            null,
            0,
            null,
            null,
            TextTrackKind.METADATA.type,
            null,
            TextTrackReadyState.LOADED,
            TextTrackType.DATERANGE,
            null,
            false,
            object : TextTrackImpl.Adapter {
                // The track keeps no mode of its own; reads and writes go through this handler's
                // field.
                override var mode: TextTrackMode
                    get() = this@DateRangeTrackHandler.mode
                    set(mode) { this@DateRangeTrackHandler.mode = mode }
            },
        )
        track = created
        // The track is registered in both places, and reset removes it from both.
        textTrackList.addTrack(created)
        textTrackCueUpdater.addTrack(created)
        return created
    }

    // ==================== Tag parsing ====================

    /**
     * Parses a raw `#EXT-X-DATERANGE:` attribute string (everything after the prefix) into a
     * [DateRangeData] value.
     *
     * `X-` prefixed attributes are collected into customAttributes.
     *
     * @throws IllegalStateException if a required attribute (ID, START-DATE) is absent.
     */
    internal fun parseDateRangeTag(attrString: String): DateRangeData {
        var id: String? = null
        var cls: String? = null
        var startDate: Date? = null
        var endDate: Date? = null
        var duration: Double? = null
        var plannedDuration: Double? = null
        var endOnNext = false
        var scte35Cmd: ByteArray? = null
        var scte35Out: ByteArray? = null
        var scte35In: ByteArray? = null
        val customMap = mutableMapOf<String, Any>()

        // If a key appears more than once, the last occurrence wins. Keys that are neither known
        // nor `X-` prefixed are ignored.
        for (match in DateRangeUtils.attributeRegex.findAll(attrString)) {
            val key = match.groupValues[1]
            val value = match.groupValues[2]
            val quotedValue = match.groupValues[3]
            when (key) {
                "ID" -> id = quotedValue
                "CLASS" -> cls = quotedValue
                "START-DATE" -> startDate = Date(Util.parseXsDateTime(quotedValue))
                "END-DATE" -> endDate = Date(Util.parseXsDateTime(quotedValue))
                "DURATION" -> duration = value.toDoubleOrNull()
                "PLANNED-DURATION" -> plannedDuration = value.toDoubleOrNull()
                "END-ON-NEXT" -> endOnNext = value == "YES"
                "SCTE35-CMD" -> scte35Cmd = DateRangeUtils.decodeHexBytes(value)
                "SCTE35-OUT" -> scte35Out = DateRangeUtils.decodeHexBytes(value)
                "SCTE35-IN" -> scte35In = DateRangeUtils.decodeHexBytes(value)
                else -> if (key.startsWith("X-")) {
                    // Malformed hex throws here, and extract then skips the whole tag.
                    customMap[key] = DateRangeUtils.parseAttributeValue(value, quotedValue)
                }
            }
        }

        return DateRangeData(
            id = checkNotNull(id) { "#EXT-X-DATERANGE must have ID attribute" },
            attributeClass = cls,
            startDate = checkNotNull(startDate) { "#EXT-X-DATERANGE must have START-DATE attribute" },
            endDate = endDate,
            duration = duration,
            plannedDuration = plannedDuration,
            endOnNext = endOnNext,
            scte35Cmd = scte35Cmd,
            scte35Out = scte35Out,
            scte35In = scte35In,
            customAttributes = DateRangeCueImpl.CustomAttributesImpl(customMap),
        )
    }

    // ==================== Cue update ====================

    /**
     * Updates an existing [DateRangeCueImpl] with timing from a newer [DateRangeData].
     *
     * Only the end timing (end time, END-DATE, DURATION, PLANNED-DURATION) is updated;
     * the start time and all identity fields stay as they are.
     */
    internal fun updateCue(cue: DateRangeCueImpl, data: DateRangeData, trackStartTimeUs: Long, ptsOffsetUs: Long) {
        val (_, newEndTime) = computeCueTimes(
            startDate = data.startDate, endDate = data.endDate, durationSec = data.duration,
            trackStartTimeUs = trackStartTimeUs, ptsOffsetUs = ptsOffsetUs,
        )
        // A finite end time is kept; only a non-finite one is replaced.
        val effectiveEndTime = when {
            // Once a cue has a finite end, from END-DATE, DURATION or END-ON-NEXT, a later tag
            // with the same ID cannot move it.
            cue.endTime.isFinite() -> cue.endTime
            else -> newEndTime
        }
        // A value missing from the newer tag does not erase the one already stored on the cue.
        cue.update(
            newEndTime = effectiveEndTime,
            endDate = data.endDate ?: cue.endDate,
            duration = data.duration ?: cue.duration,
            plannedDuration = data.plannedDuration ?: cue.plannedDuration,
        )
        resolvePendingEndOnNext(cue, trackStartTimeUs, ptsOffsetUs)
    }

    private fun updateCueEnd(cue: DateRangeCueImpl, endDate: Date, trackStartTimeUs: Long, ptsOffsetUs: Long) {
        val (_, endTime) = computeCueTimes(
            startDate = cue.startDate, endDate = endDate, durationSec = cue.duration,
            trackStartTimeUs = trackStartTimeUs, ptsOffsetUs = ptsOffsetUs,
        )
        cue.update(newEndTime = endTime, endDate = endDate)
    }

    private fun resolvePendingEndOnNext(cue: DateRangeCueImpl, trackStartTimeUs: Long, ptsOffsetUs: Long) {
        // Cues without CLASS never take part in END-ON-NEXT tracking.
        val cls = cue.attributeClass ?: return

        // Resolve any existing pending cue whose successor just arrived.
        val pending = pendingEndOnNextCues[cls]
        if (pending != null) {
            if (pending.isEndOnNext && pending.endDate == null) {
                // The queued cue is closed only by a cue of its class that starts strictly later.
                // For an equal or earlier start it stays queued.
                if (pending.startDate < cue.startDate) {
                    updateCueEnd(pending, cue.startDate, trackStartTimeUs, ptsOffsetUs)
                    pendingEndOnNextCues.remove(cls)
                }
            } else {
                // The queued cue no longer waits for a successor, either because it is not
                // END-ON-NEXT or because it already has an END-DATE, so it is dropped.
                pendingEndOnNextCues.remove(cls)
            }
        }

        // If this new cue itself has END-ON-NEXT, either close it immediately or queue it.
        if (cue.isEndOnNext && cue.endDate == null) {
            val successor = track?.cues?.asList()
                ?.find { (it as DateRangeCueImpl).attributeClass == cls && it.startDate > cue.startDate }
                as DateRangeCueImpl?
            if (successor != null) {
                updateCueEnd(cue, successor.startDate, trackStartTimeUs, ptsOffsetUs)
            } else {
                val queued = pendingEndOnNextCues[cls]
                // At most one cue per class is queued. Re-queuing the same cue, as happens when
                // updateCue runs on it, is allowed.
                if (queued == null || queued === cue) {
                    pendingEndOnNextCues[cls] = cue
                }
            }
        }
    }

    // ==================== Playlist extraction ====================

    /**
     * Parses all `#EXT-X-DATERANGE` tags from [window]'s playlist and creates/updates
     * cues on the track.
     *
     * Does nothing when the window's manifest is not of the expected HLS manifest type.
     */
    fun extract(window: Timeline.Window, trackStartTimeUs: Long) {
        val media = window.manifest as? HlsManifest ?: return
        val ptsOffsetUs = window.windowStartTimeMs
        // Only tags with the daterange prefix are considered; all other playlist tags are skipped.
        for (tag in media.mediaPlaylist.tags) {
            if (!tag.startsWith(DateRangeUtils.EXT_X_DATERANGE)) continue
            val data = try {
                parseDateRangeTag(tag.removePrefix(DateRangeUtils.EXT_X_DATERANGE))
            } catch (e: Exception) {
                if (TheoLogger.IS_LOGGING_ENABLED) {
                    Log.d("THEO_Media3", "Skipping invalid #EXT-X-DATERANGE tag: $e")
                }
                // A tag that fails to parse is logged and skipped, and the remaining tags are
                // still processed.
                continue
            }
            // Lookup by ID makes a tag seen again on a later call update its cue instead of adding
            // a duplicate.
            val existing = track?.cues?.getCueById(data.id) as DateRangeCueImpl?
            if (existing != null) {
                updateCue(existing, data, trackStartTimeUs = trackStartTimeUs, ptsOffsetUs = ptsOffsetUs)
            } else {
                val newCue = createCue(data, trackStartTimeUs = trackStartTimeUs, ptsOffsetUs = ptsOffsetUs)
                // The track is created only when the first new cue appears, so playlists without
                // daterange tags never register one.
                getOrCreateTrack().addCue(newCue)
            }
        }
    }

    /**
     * Removes the daterange track from [textTrackList] and [textTrackCueUpdater] and clears
     * all internal tracking state.
     */
    fun reset() {
        // The queue is cleared even when no track exists, so no cue survives into the next track.
        pendingEndOnNextCues.clear()
        track?.let {
            textTrackList.removeTrack(it)
            textTrackCueUpdater.removeTrack(it)
            it.cues.clear()
            it.activeCues.clear()
            // With track null, the next getOrCreateTrack builds and registers a fresh track.
            track = null
        }
    }
}
