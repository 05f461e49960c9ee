/*
 * Numbers analytics events within an impression and hands each one to an AnalyticsReporterTask
 * that sends it on a coroutine dispatcher. An impression is a random UUID plus a counter. A
 * NEW_IMPRESSION event, or the first event sent when no impression exists, starts a fresh
 * impression and resets the counter to 0. Events are dropped silently when no license is held.
 * Impression reports also need the license's sendImpressions flag.
 */
package com.valsafen.android.internal.analytics

import com.valsafen.android.api.source.SourceType
import com.valsafen.android.internal.analytics3.AnalyticsEvent
import com.valsafen.android.internal.analytics3.AnalyticsEventType
import com.valsafen.android.internal.analytics3.AnalyticsReporter as AnalyticsReporterApi
import com.valsafen.android.internal.analytics3.ErrorEvent2
import com.valsafen.android.internal.analytics3.ImpressionEvent
import com.valsafen.android.internal.analytics3.InvalidLicenseEvent
import com.valsafen.android.internal.analytics3.TheoAdsImpressionEvent
import com.valsafen.android.internal.license2.LicenseHolder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import java.util.UUID

internal class AnalyticsReporter(
    private val licenseHolder: LicenseHolder,
    private val reporterAPI: AnalyticsReporterApi = AnalyticsReporterApi(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    private var impressionId: String? = null
    /**
     * The sequence number the next event will get; it restarts at 0 with every new impression.
     */
    private var sequenceNumber = 0

    fun send(event: AnalyticsEvent, callback: AnalyticsReporterTask.Callback?) {
        // For example, the first event ever starts an impression and gets 0, and the next gets 1.
        // A NEW_IMPRESSION arriving after three events restarts numbering, so it gets 0.
        if (AnalyticsEventType.NEW_IMPRESSION == event.eventType || !hasImpression()) {
            startNewImpression()
        }
        // Post-increment means the event takes the current value and the counter advances. This
        // happens before the license check, so a dropped event still uses up a number.
        event.sequenceNumber = (sequenceNumber++).toLong()
        // With no license no task is made, and the callback is never called.
        val task = licenseHolder.license?.let { AnalyticsReporterTask(reporterAPI, event, impressionId, it) }
        task?.sendReport(dispatcher, callback)
    }

    fun sendIfLicensed(event: AnalyticsEvent, callback: AnalyticsReporterTask.Callback?) {
        val license = licenseHolder.license
        if (license != null && license.sendImpressions) {
            send(event, callback)
        }
    }

    fun startNewImpression() {
        impressionId = UUID.randomUUID().toString()
        sequenceNumber = 0
    }

    fun hasImpression(): Boolean {
        return impressionId != null
    }

    fun getImpressionId(): String? {
        return impressionId
    }

    /**
     * Returns the sequence number that the next event of the current impression will get.
     */
    fun getSequenceNumber(): Int {
        return sequenceNumber
    }

    /**
     * Error and license reports go through send, not sendIfLicensed, so they skip the
     * sendImpressions check but still need a license.
     */
    fun reportError(error: String, eventTimestamp: Long, callback: AnalyticsReporterTask.Callback?) {
        send(ErrorEvent2(error, eventTimestamp), callback)
    }

    fun reportLicenseError(error: String, callback: AnalyticsReporterTask.Callback?) {
        send(InvalidLicenseEvent(error), callback)
    }

    fun reportNewImpression(source: String, sourceType: SourceType?, callback: AnalyticsReporterTask.Callback?) {
        sendIfLicensed(ImpressionEvent(source, sourceType), callback)
    }

    fun reportNewTheoAdsImpression(callback: AnalyticsReporterTask.Callback?) {
        sendIfLicensed(TheoAdsImpressionEvent(), callback)
    }
}
