/*
 * Records engagement data for later upload. Point events become impression rows inserted through
 * the campaign DAO. Timed spans are held in memory as builders keyed by their label list until
 * they close, and are then written as start/end rows through the purchase DAO. trackCoreContent
 * Start opens both an impression and a span under one label list, and End inserts both on
 * Dispatchers.IO and drops them from memory. startSession opens the session span, stores its
 * impression and schedules a 20-minute heartbeat, and flushSessionEngageTime later closes that
 * span. The two build methods read every stored row back and group the rows into payload entries
 * by metric name and serialized labels.
 */
package com.mirivan.ml

import android.os.Handler
import android.os.Looper
import androidx.room.withTransaction
import com.mirivan.api.request.ExternalIdentifier
import com.mirivan.internal.NamiRefs
import com.mirivan.store.NamiDatabase
import com.squareup.moshi.Types
import deviceinfo.DateFormatter
import engage.CoreContentEntry
import engage.CoreContentPayload
import engage.EngageMetric
import engage.EngageTimeEntry
import engage.EngageTimePayload
import app.impressions.EngageTime
import app.impressions.EngageTimeEntity
import app.impressions.ImpressionEntity
import impressions.NamiVersionManager
import java.time.OffsetDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import versioning.AppVersion

class EngageTimeTracker(
    private val namiRefs: NamiRefs,
    private val database: NamiDatabase
) {

    /**
     * Grows by one timestamp per startSession call and per heartbeat firing, and nothing in this
     * class ever removes entries.
     */
    private val sessionTimes = ArrayList<OffsetDateTime>()
    /**
     * Serializes label lists to the JSON string stored on every entity; that string, not the list,
     * is what the payload builders later group by, so label order matters.
     */
    private val labelsAdapter =
        namiRefs.moshi.adapter<List<String>>(
            Types.newParameterizedType(List::class.java, String::class.java)
        ).nullSafe().lenient()

    // for tracking and sending Engage time
    private val heartbeatHandler = Handler(Looper.getMainLooper())
    /**
     * Start impressions waiting for their End, keyed by the raw label list; a second Start with an
     * equal list overwrites the first before it is ever inserted.
     */
    private val pendingEvents = mutableMapOf<List<String>, ImpressionEntity>()
    /**
     * Open spans keyed by label list; the session span lives under EngageMetric.SESSION.labels, so
     * a core-content Start with an equal list would replace it.
     */
    private val pendingEngageTimes = mutableMapOf<List<String>, EngageTimeEntityBuilder>()
    /**
     * Reposts itself after 1000 * 60 * 20 = 1,200,000 ms (20 minutes) on the main looper, so once
     * started it keeps firing until removed.
     */
    private val runnable = object : Runnable {
        override fun run() {
            recordEngageTimeHeartbeat()
            heartbeatHandler.postDelayed(this, 1000 * 60 * 20)
        }
    }

    private fun recordEngageTimeHeartbeat() {
        sessionTimes.add(OffsetDateTime.now())
    }

    /**
     * Closes the open session span, if any, with the caller's end time; startTime is in epoch
     * seconds, so sessionEndTime must use the same unit. If no session span is open, nothing
     * happens.
     */
    internal suspend fun flushSessionEngageTime(sessionEndTime: Long) {
        val metricLabels = EngageMetric.SESSION.labels
        pendingEngageTimes[metricLabels]?.let { builder ->
            val engageTimeEntity = EngageTimeEntity(
                startTime = EngageTime.EngageStart(timestamp = builder.startTime),
                endTime = EngageTime.EngageEnd(timestamp = sessionEndTime),
                metricName = builder.metricName,
                developerLabels = builder.developerLabels,
                screenName = builder.screenName
            )
            database.withTransaction {
                database.purchaseDao().insert(engageTimeEntity)
            }
            // Removed only after the insert returns, so if the transaction throws, the span stays
            // open and a later flush can retry it.
            pendingEngageTimes.remove(metricLabels)
        }
    }

    internal suspend fun buildCoreContentPayload(
        versionManager: NamiVersionManager,
        eventTimestamp: String,
        currentAppVersion: AppVersion,
    ): CoreContentPayload {
        // Reads every stored span row; nothing here deletes them, so rows already sent appear
        // again unless they are cleared elsewhere.
        val entities = database.purchaseDao().getAllEngageTimes()

        // parse the persisted entries
        val groupedEntries = entities
            .groupBy { it.metricName to it.developerLabels }
            .map {
                val (metricName, developerLabels) = it.key
                // Folds each group into index-aligned start/end pairs and sequence numbers in row
                // order, while screen names go through a set: three rows on screens A, A, B give 3
                // pairs, 3 sequence numbers and screenNames [A, B].
                val (timestampPairs, screenNames, userJourneySequenceNumbers) = it.value.fold(
                    Triple(
                        mutableListOf<Pair<EngageTime, EngageTime>>(),
                        mutableSetOf<String>(),
                        mutableListOf<Long>()
                    )
                ) { (timestamps, namesSet, userJourneySeqNumbers), entity ->
                    timestamps.add(entity.startTime to entity.endTime)
                    namesSet.add(entity.screenName)
                    userJourneySeqNumbers.add(entity.sequenceNumber)
                    Triple(timestamps, namesSet, userJourneySeqNumbers)
                }
                CoreContentEntry(
                    metricName = metricName,
                    developerLabels = developerLabels,
                    screenNames = screenNames.toList(),
                    timestamps = timestampPairs,
                    userJourneySequenceNumbers = userJourneySequenceNumbers
                )
            }

        // External IDs are sent only when an API key exists, otherwise null, and a missing
        // environment becomes an empty string.
        return CoreContentPayload.build(
            entries = groupedEntries,
            externalIds = versionManager.apiKey?.let {
                listOf(
                    ExternalIdentifier(it, null, "external_id")
                )
            },
            eventTimestamp = eventTimestamp,
            environment = versionManager.environment ?: "",
            currentAppVersion = currentAppVersion,
            labelsAdapter = namiRefs.moshi.adapter<List<String>>(
                Types.newParameterizedType(List::class.java, String::class.java)
            ).nullSafe().lenient()
        )
    }

    internal suspend fun buildEngageTimePayload(
        versionManager: NamiVersionManager,
        eventTimestamp: String,
        currentAppVersion: AppVersion
    ): EngageTimePayload {
        // Impression rows have one timestamp each, so this mirrors buildCoreContentPayload but
        // collects single Long timestamps instead of pairs.
        val entities: List<ImpressionEntity> = database.campaignDao().getAll()

        // parse the persisted entries
        val groupedEntries = entities
            .groupBy { it.metricName to it.developerLabels }
            .map {
                val (metricName, developerLabels) = it.key
                // Same grouping fold as the core-content payload: timestamps and sequence numbers
                // stay aligned per row, while screen names are deduplicated.
                val (timestamps, screenNames, userJourneySequenceNumbers) = it.value.fold(
                    Triple(
                        mutableListOf<Long>(),
                        mutableSetOf<String>(),
                        mutableListOf<Long>()
                    )
                ) { (timestamps, namesSet, userJourneySeqNumbers), entity ->
                    timestamps.add(entity.timestamp)
                    namesSet.add(entity.screenName)
                    userJourneySeqNumbers.add(entity.sequenceNumber)
                    Triple(timestamps, namesSet, userJourneySeqNumbers)
                }
                EngageTimeEntry(
                    metricName = metricName,
                    developerLabels = developerLabels,
                    screenNames = screenNames.toList(),
                    timestamps = timestamps,
                    userJourneySequenceNumbers = userJourneySequenceNumbers
                )
            }

        return EngageTimePayload.build(
            entries = groupedEntries,
            externalIds = versionManager.apiKey?.let {
                listOf(
                    ExternalIdentifier(it, null, "external_id")
                )
            },
            eventTimestamp = eventTimestamp,
            environment = versionManager.environment ?: "",
            currentAppVersion = currentAppVersion,
            labelsAdapter = namiRefs.moshi.adapter<List<String>>(
                Types.newParameterizedType(List::class.java, String::class.java)
            ).nullSafe().lenient()
        )
    }

    /**
     * Matches End to Start by equality of the label lists; an End with no pending Start, or after
     * its span was already closed, does nothing.
     */
    internal fun trackCoreContent(coreContent: CoreContent) {
        when (coreContent) {
            is CoreContent.Start -> {
                val developerLabels = coreContent.developerLabels
                val screenName = coreContent.screenName
                // Start time in epoch seconds; the same value becomes the impression timestamp and
                // the span start.
                val now = DateFormatter.now().toEpochSecond()

                val labelsAsJson = labelsAdapter.toJson(developerLabels)
                pendingEvents[developerLabels] = ImpressionEntity(
                    timestamp = now,
                    metricName = "CoreContent",
                    developerLabels = labelsAsJson,
                    screenName = screenName
                )

                pendingEngageTimes[developerLabels] = EngageTimeEntityBuilder(
                    startTime = now,
                    metricName = "CoreContent",
                    developerLabels = labelsAsJson,
                    screenName = screenName
                )
            }
            is CoreContent.End -> {
                val developerLabels = coreContent.developerLabels
                // The coroutine captures the entity itself, so removing the map entry right after
                // launching does not affect the insert.
                pendingEvents[developerLabels]?.let {
                    CoroutineScope(Dispatchers.IO).launch {
                        database.campaignDao().insert(it)
                    }
                    pendingEvents.remove(developerLabels)
                }

                // The end time is read inside the IO coroutine, so it reflects when that job runs,
                // not the moment End was called.
                pendingEngageTimes[developerLabels]?.let {
                    CoroutineScope(Dispatchers.IO).launch {
                        val engageTimeEntity = EngageTimeEntity(
                            startTime = EngageTime.EngageStart(timestamp = it.startTime),
                            endTime = EngageTime.EngageEnd(
                                timestamp = OffsetDateTime.now().toEpochSecond()
                            ),
                            metricName = it.metricName,
                            developerLabels = it.developerLabels,
                            screenName = it.screenName
                        )
                        database.withTransaction {
                            database.purchaseDao().insert(engageTimeEntity)
                        }
                    }
                    pendingEngageTimes.remove(developerLabels)
                }
            }
        }
    }

    /**
     * Labels are the paywall metric's labels followed by the variant ID when one is given; this is
     * a single fire-and-forget impression with no span.
     */
    internal fun trackPaywallView(screenName: String, campaignVariantID: String?) {
        val metricLabels = EngageMetric.PAYWALL.labels.toMutableList()
        campaignVariantID?.let { metricLabels.add(it) }
        val now = DateFormatter.now().toEpochSecond()
        val labelsAsJson = labelsAdapter.toJson(metricLabels.toList())
        val impression = ImpressionEntity(
            timestamp = now,
            metricName = EngageMetric.PAYWALL.metricName,
            developerLabels = labelsAsJson,
            screenName = screenName
        )
        CoroutineScope(Dispatchers.IO).launch {
            database.campaignDao().insert(impression)
        }
    }

    /**
     * One impression per action, with no pending span, so no matching exit call is needed.
     */
    internal fun trackCoreUserAction(screenName: String, developerLabels: List<String>) {
        val timestamp = DateFormatter.now().toEpochSecond()
        val labelsAsJson = labelsAdapter.toJson(developerLabels)
        val impression = ImpressionEntity(
            timestamp = timestamp,
            metricName = "CoreUserAction",
            developerLabels = labelsAsJson,
            screenName = screenName
        )
        CoroutineScope(Dispatchers.IO).launch {
            database.campaignDao().insert(impression)
        }
    }

    /**
     * Starting a session replaces any open session span without writing it; call
     * flushSessionEngageTime first if the previous span must be kept.
     */
    internal fun startSession(timestamp: OffsetDateTime, screenName: String) {
        // The session start counts as the first entry, before any heartbeat adds to it.
        sessionTimes.add(timestamp)

        // start core content for session
        val developerLabels = EngageMetric.SESSION.labels
        val now = timestamp.toEpochSecond()
        val labelsAsJson = labelsAdapter.toJson(developerLabels)
        val metricName = EngageMetric.SESSION.metricName
        pendingEngageTimes[developerLabels] = EngageTimeEntityBuilder(
            startTime = now,
            metricName = metricName,
            developerLabels = labelsAsJson,
            screenName = screenName
        )
        // store the impression out of band
        val impression = ImpressionEntity(
            timestamp = now,
            metricName = metricName,
            developerLabels = labelsAsJson,
            screenName = screenName
        )
        CoroutineScope(Dispatchers.IO).launch {
            database.campaignDao().insert(impression)
        }

        // Removing before posting keeps a single heartbeat chain, and its next firing lands 20
        // minutes after the latest session start.
        heartbeatHandler.removeCallbacks(runnable)
        heartbeatHandler.postDelayed(runnable, 1000 * 60 * 20)
    }

    /**
     * Holds the start half of a span until its end time is known; developerLabels is already the
     * JSON string, not the list.
     */
    internal data class EngageTimeEntityBuilder(
        val startTime: Long,
        val metricName: String,
        val developerLabels: String,
        val screenName: String,
    )
}
