package com.mirivan.ml

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types

import analytics2.AppDataStore
import app.impressions.EngageTimeEntity
import analytics2.groupByMetricAndLabels
import app.impressions.ImpressionEntity
import app.impressions.EngageTime
import android.os.Handler
import android.os.Looper
import com.mirivan.Nami
import com.mirivan.api.model.RfvData
import com.mirivan.api.request.ExternalIdentifier
import com.mirivan.internal.NamiRefs
import com.mirivan.store.NamiDatabase
import identity.ExternalIdType
import java.time.OffsetDateTime
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import network.response.ApiFlowHelper
import network.response.ErrorHandlingFlow
import network.response.ResponseMappingFlow
import rfv.BypassPurchaseSheet
import analytics.rfv.toSingleRfvs
import com.mirivan.api.model.SingleRfv
import app.mirivan.core.DateFormatUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import app.impressions.EngageTimeRecorder
import app.impressions.ImpressionRecorder

/**
 * Tracks session engage time, core content, user actions and paywall views,
 * stores them in [NamiDatabase] and uploads them as rfv data when a session ends.
 */
internal class CoreEventTracker(private val namiRefs: NamiRefs, private val database: NamiDatabase) {

    /** Time marks collected during the open session; handed to the upload and cleared when it finishes. */
    private val pendingTimes = mutableListOf<OffsetDateTime>()

    private val stringListAdapter: JsonAdapter<List<String>> =
        namiRefs.moshi.value.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java)).nullSafe().lenient()

    companion object

    fun flushPendingWrites() {
        // Returns before the flush finishes; callers cannot wait on it.
        CoroutineScope(Dispatchers.Default).launch {
            database.clearAllTables()
        }
    }

    // -------------------------------------------------------------------------
    // Dispatch
    // -------------------------------------------------------------------------

    private fun buildExternalIdentifiers(appDataStore: AppDataStore): List<ExternalIdentifier>? {
        val externalId = appDataStore.externalId
        // Returns null, not an empty list, when no external id is set.
        return if (externalId != null) {
            listOf(ExternalIdentifier(externalId, null, ExternalIdType.EXTERNAL_ID.value))
        } else {
            null
        }
    }

    /** Maps the stored engage-time rows into rfv items. */
    private suspend fun uploadEventsPrimary(
        appDataStore: AppDataStore,
        platformKey: String,
        times: List<OffsetDateTime>,
    ): List<SingleRfv> {
        val records = database.purchaseDao().getAllEngageTimes()
        val groups = records.groupByMetricAndLabels()
        val accountTokChain = buildExternalIdentifiers(appDataStore)
        // A missing account token becomes an empty string.
        val deviceUuid = appDataStore.accountToken ?: ""
        val encodingCarrier = namiRefs.moshi.value.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java))
        val stringListAdapter = encodingCarrier.nullSafe().lenient()

        return groups.toSingleRfvs(
            accountTokChain, platformKey, deviceUuid, times, stringListAdapter,
        )
    }

    /** Maps the stored impression rows into rfv items. */
    private suspend fun uploadEventsSecondary(
        appDataStore: AppDataStore,
        platformKey: String,
        times: List<OffsetDateTime>,
    ): List<SingleRfv> {
        val records = database.campaignDao().getAll()
        val groups = records.groupByMetricAndLabels()
        val accountTokChain = buildExternalIdentifiers(appDataStore)
        val deviceUuid = appDataStore.accountToken ?: ""
        val encodingCarrier = namiRefs.moshi.value.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java))
        val stringListAdapter = encodingCarrier.nullSafe().lenient()

        return groups.toSingleRfvs(
            accountTokChain, platformKey, deviceUuid, times, stringListAdapter,
        )
    }

    // -------------------------------------------------------------------------
    // Engage time tracking
    // -------------------------------------------------------------------------

    private val mainHandler = Handler(Looper.getMainLooper())

    /** In-progress engage-time sessions keyed by their developer-labels list. */
    private val pendingEngageTimes = mutableMapOf<List<String>, EngageTimeEntityBuilder>()

    /** Adds a time mark every 20 minutes while an engage-time session is open. */
    private val engageTimeTicker = object : Runnable {
        override fun run() {
            val nowIso = OffsetDateTime.now()
            pendingTimes.add(nowIso)
            // Reposts itself, so it repeats until removeCallbacks in finishEngageTime; 20 * 60 *
            // 1000 = 1,200,000 ms.
            mainHandler.postDelayed(this, 20 * 60 * 1000L)
        }
    }

    /** Start time and context of an engage-time session; [toRecord] builds the stored row once the end time is known. */
    data class EngageTimeEntityBuilder(
        val startTime: Long,
        val metricName: String,
        val developerLabels: String,
        val screenName: String,
    ) {
        fun toRecord(endTime: Long): EngageTimeEntity = EngageTimeEntity(
            startTime = EngageTime.Start(startTime),
            endTime = EngageTime.End(endTime),
            metricName = metricName,
            developerLabels = developerLabels,
            screenName = screenName,
            id = 0,
        )
    }

    /**
     * Ends the open session. Adds the end mark, stores the finished engage-time row, then uploads
     * stored impressions and engage times in one post.
     */
    fun finishEngageTime(time: OffsetDateTime) {
        // Stops the 20-minute tick first, so no mark can be added after the end time.
        mainHandler.removeCallbacks(engageTimeTicker)

        pendingTimes.add(time)
        val timesFlow = pendingTimes.toList()
        // The list is emptied right after being handed to the upload, so marks from this session
        // are not carried into the next one.
        pendingTimes.clear()

        CoroutineScope(Dispatchers.IO).launch {
            // Write the end record of the open session, if any.
            saveEngageTimeEntry(time.toEpochSecond())

            val components = namiRefs
            val platformKey = components.appEnvironment()
            // Both mappers receive the same time marks.
            val impressionSet = uploadEventsSecondary(components.prefsDao, platformKey, timesFlow)
            val engageSet = uploadEventsPrimary(components.prefsDao, platformKey, timesFlow)
            val accountToken = components.prefsDao.accountToken

            // Without an account token nothing is posted, though the rows were still mapped above.
            if (accountToken != null) {
                val registrar = Nami.refs.ruleRepository
                val request = flow {
                    val manager = components.namiService
                    val credential = components.appPlatformId
                    // Impression items come before engage-time items in the posted list.
                    emit(manager.postRfvData(credential, accountToken, RfvData(impressionSet + engageSet)))
                }
                ErrorHandlingFlow(
                        ApiFlowHelper.wrap(null, ResponseMappingFlow(request)),
                        registrar,
                    ).first()
            }
        }
    }

    /**
     * Opens a new session: keeps its context in [pendingEngageTimes] until it ends,
     * stores an impression row for the start and schedules the 20-minute tick.
     */
    fun beginEngageTime(time: OffsetDateTime, screenName: String) {
        pendingTimes.add(time)

        val currentSession = BypassPurchaseSheet.SESSION
        val developerLabels = currentSession.developerLabels
        // Whole seconds since the epoch; fractions of a second are dropped.
        val startTimestamp = time.toEpochSecond()
        val developerLabelsJson = stringListAdapter.toJson(developerLabels)

        // Core-content entries share this map. A begin or a core-content Start with the same
        // labels replaces the open entry without storing it.
        pendingEngageTimes[developerLabels] =
            EngageTimeEntityBuilder(startTimestamp, currentSession.metricName, developerLabelsJson, screenName)

        val impressionEvent =
            ImpressionEntity(startTimestamp, currentSession.metricName, developerLabelsJson, screenName, 0)
        saveEvent(impressionEvent)

        mainHandler.postDelayed(engageTimeTicker, 20 * 60 * 1000L)
    }

    // -------------------------------------------------------------------------
    // Core Content event tracking
    // -------------------------------------------------------------------------

    /**
     * Map of developer-labels -> pending impression, in memory only. A new [CoreContentEvent.Start]
     * replaces any pending entry with the same labels; a [CoreContentEvent.End] stores it.
     */
    private val pendingCoreContent = mutableMapOf<List<String>, ImpressionEntity>()

    fun handleCoreContent(coreContent: CoreContentEvent) {
        when (coreContent) {
            is CoreContentEvent.Start ->
                queueCoreContent(coreContent.developerLabels, coreContent.screenName)

            is CoreContentEvent.End ->
                discardPendingContent(coreContent.developerLabels)
        }
    }

    /**
     * Opens a core-content impression and engage time under the same labels and start timestamp.
     */
    private fun queueCoreContent(developerLabels: List<String>, screenName: String) {
        val timestamp = DateFormatUtils.currentUtcTime().toEpochSecond()
        val developerLabelsJson = stringListAdapter.toJson(developerLabels)
        // Both entries stay in memory until the matching End arrives.
        pendingCoreContent[developerLabels] =
            ImpressionEntity(timestamp, "CoreContent", developerLabelsJson, screenName, 0)
        pendingEngageTimes[developerLabels] =
            EngageTimeEntityBuilder(timestamp, "CoreContent", developerLabelsJson, screenName)
    }

    private fun discardPendingContent(developerLabels: List<String>) {
        // An End without a matching Start stores nothing.
        pendingCoreContent[developerLabels]?.let { saveEvent(it); pendingCoreContent.remove(developerLabels) }
        // Finish the in-progress engage time: store it with the current time as end.
        pendingEngageTimes[developerLabels]?.let {
            CoroutineScope(Dispatchers.IO).launch {
                // The end time is read when the coroutine runs, not when End was handled.
                EngageTimeRecorder.record(database, it.toRecord(DateFormatUtils.currentUtcTime().toEpochSecond()))
            }
            pendingEngageTimes.remove(developerLabels)
        }
    }

    // -------------------------------------------------------------------------
    // Core User Action tracking
    // -------------------------------------------------------------------------

    fun trackUserAction(screenName: String, developerLabels: List<String>) {
        // A user action is a single instant, so it is stored at once with no pending entry.
        val timestamp = DateFormatUtils.currentUtcTime().toEpochSecond()
        val developerLabelsJson = stringListAdapter.toJson(developerLabels)
        val impressionEvent =
            ImpressionEntity(timestamp, "CoreUserAction", developerLabelsJson, screenName, 0)

        saveEvent(impressionEvent)
    }

    // -------------------------------------------------------------------------
    // Event type persistence
    // -------------------------------------------------------------------------

    private fun saveEvent(event: ImpressionEntity) {
        // Writes run on a coroutine, so the caller returns before the row is stored.
        CoroutineScope(Dispatchers.IO).launch {
            ImpressionRecorder.record(database, event)
        }
    }

    private suspend fun saveEngageTimeEntry(time: Long) {
        val developerLabels = BypassPurchaseSheet.SESSION.developerLabels
        // Only the entry keyed by the current session labels is closed; core-content entries with
        // other labels stay open. If nothing is pending, no row is written.
        val entry = pendingEngageTimes[developerLabels] ?: return

        // Store the finished session, then drop it from memory.
        val record = entry.toRecord(time)
        EngageTimeRecorder.record(database, record)
        pendingEngageTimes.remove(developerLabels)
    }

    /** Records a paywall view; [paywallId] is added to the paywall labels when given. */
    fun trackPaywallView(screenName: String, paywallId: String?) {
        val paywallSession = BypassPurchaseSheet.PAYWALL

        // Shallow-copy so the paywallId append below doesn't mutate the shared session.
        val developerLabels = paywallSession.developerLabels.toMutableList()
        // A null paywallId leaves the labels as the paywall session has them.
        paywallId?.let { developerLabels.add(it) }

        val timestamp = DateFormatUtils.currentUtcTime().toEpochSecond()
        val developerLabelsJson = stringListAdapter.toJson(developerLabels.toList())

        val impressionEvent =
            ImpressionEntity(
                timestamp,
                paywallSession.metricName,
                developerLabelsJson,
                screenName,
                0
            )

        saveEvent(impressionEvent)
    }
}
