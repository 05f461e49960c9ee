/*
 * Builds an AnalyticsReport around a single event and posts it, first to a primary endpoint and
 * then to a fallback if that fails. Success or failure is reported through an optional callback.
 * sendReport launches the work in a new CoroutineScope on the given dispatcher and returns at
 * once. Any callback therefore runs from that coroutine, not from the caller.
 */
package com.valsafen.android.internal.analytics

import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.api.error.ValsaFenException
import com.valsafen.android.api.source.SourceType
import com.valsafen.android.internal.common.HttpEncoder
import com.valsafen.android.internal.analytics3.AnalyticsEvent
import com.valsafen.android.internal.analytics3.AnalyticsEventType
import com.valsafen.android.internal.analytics3.AnalyticsReport
import com.valsafen.android.internal.analytics3.AnalyticsReporter as AnalyticsReporterApi
import com.valsafen.android.internal.analytics3.ImpressionEvent
import com.valsafen.android.internal.license2.LicenseData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AnalyticsReporterTask(private val reporterAPI: AnalyticsReporterApi,
                            event: AnalyticsEvent,
                            private val impressionId: String?,
                            private val licenseData: LicenseData) {
    companion object {
        private const val ANALYTICS_URI = "https://license.vendor.example"
        private const val ANALYTICS_CLOUDFRONT_URI = "https://licensing.vendor.example/t"
    }

    /**
     * At most one of these methods is called per sendReport, and it is called from the launched
     * coroutine.
     */
    interface Callback {
        fun onReportSent(report: AnalyticsReport)
        fun onException(exception: ValsaFenException, report: AnalyticsReport)
    }

    /**
     * Each task carries exactly one event.
     */
    private val events: List<AnalyticsEvent> = listOf(event)
    private var sourceType: SourceType? = null

    init {
        if (AnalyticsEventType.NEW_IMPRESSION == event.eventType) {
            // A NEW_IMPRESSION event must be an ImpressionEvent, or this cast throws. Other events
            // leave sourceType null in the report.
            sourceType = (event as ImpressionEvent).sourceType
        }
    }

    fun sendReport(dispatcher: CoroutineDispatcher, callback: Callback?) {
        CoroutineScope(dispatcher).launch {
            // The timestamp and session id are read when the coroutine runs, not when the task was
            // built.
            val report = AnalyticsReport(
                System.currentTimeMillis(), reporterAPI.getSessionId(), licenseData.encodeKey(),
                "9.2.0", impressionId, sourceType, events
            )
            // The payload is serialized and encoded once, and the same data goes to both
            // endpoints.
            val data = HttpEncoder.http.encode(report.serialize())

            var reportSent = reporterAPI.sendReport(data, ANALYTICS_URI)
            if (!reportSent) {
                // The fallback is tried only when the first send returns false.
                reportSent = reporterAPI.sendReport(data, ANALYTICS_CLOUDFRONT_URI)
            }
            if (reportSent) {
                callback?.onReportSent(report)
            } else {
                // Reached only when both endpoints failed. The callback receives the built report
                // along with a NETWORK_ERROR exception.
                callback?.onException(
                    ValsaFenException(
                        ErrorCode.NETWORK_ERROR,
                        "Failed to send analytics report"
                    ), report
                )
            }
        }
    }
}
