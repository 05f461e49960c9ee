/*
 * Bundles session, license, version, impression and source details with a list of events, and
 * turns them into an ASCII JSON string. The custom serializer is registered the first time
 * serialize runs.
 */
package com.valsafen.android.internal.analytics3

import com.valsafen.android.api.source.SourceType
import com.valsafen.android.internal.common.jsonStringifyAscii
import com.valsafen.android.internal.util.gson.ValsaFenSerializer

class AnalyticsReport(
    val reportingTime: Long, val sessionId: String, val licenseKey: String, val version: String, impressionId: String?, type: SourceType?,
    val events: List<AnalyticsEvent>
) {

    companion object {
        private var serializerRegistered: Boolean = false
    }

    /**
     * A null impression id or source type is stored as "unknown".
     */
    val impressionId: String = impressionId ?: "unknown"

    val mimeType: String = type?.mimeType ?: "unknown"

    fun serialize() : String {
        if (!serializerRegistered) {
             ValsaFenSerializer.registerTypeAdapter(AnalyticsReport::class.java, AnalyticsReportSerializer(), false)
             serializerRegistered = true
        }
        return jsonStringifyAscii(this)
    }

}
