/*
 * Gson serializer that writes a report as a positional JSON array rather than an object, so
 * readers depend on element order.
 */
package com.valsafen.android.internal.analytics3

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class AnalyticsReportSerializer :  JsonSerializer<AnalyticsReport> {

        override fun serialize(
            src: AnalyticsReport,
            typeOfSrc: Type,
            context: JsonSerializationContext
        ): JsonElement {
            // Order: reporting time, session id, license key, version, impression id, MIME type,
            // then one nested array holding the events.
            return JsonArray()
                .apply {
                    add(src.reportingTime)
                    add(src.sessionId)
                    add(src.licenseKey)
                    add(src.version)
                    add(src.impressionId)
                    add(src.mimeType)
                    // Events keep their list order; an empty list still yields an empty nested
                    // array.
                    val events = JsonArray()
                    src.events?.let {
                        for (event in it) {
                            events.add(event.serialize())
                        }
                    }
                    add(events)
                }
        }
    }
