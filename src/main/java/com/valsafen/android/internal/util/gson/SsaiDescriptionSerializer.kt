/*
 * Picks the concrete SSAI description class from the JSON object's "integration" field and hands
 * the same JSON back to Gson's context to build that class. It is registered for the exact
 * SsaiDescription type, so the concrete classes use their own adapters and do not come back here.
 */
package com.valsafen.android.internal.util.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.valsafen.android.api.source.ssai.CustomSsaiDescription
import com.valsafen.android.api.source.ssai.GoogleDaiConfiguration
import com.valsafen.android.api.source.ssai.SsaiDescription
import com.valsafen.android.api.source.ssai.SsaiIntegration

import java.lang.reflect.Type

class SsaiDescriptionSerializer : JsonDeserializer<SsaiDescription> {
    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): SsaiDescription? {
        // asJsonObject throws if the element is not an object, and a missing key fails here rather
        // than yielding null from get.
        if (!json.asJsonObject.has("integration")) {
            throw JsonParseException("Integration does not exist")
        }
        // SsaiIntegration.from maps the string, and any result other than the two handled below
        // ends in the exception branch.
        return when (val integration =
            SsaiIntegration.from(json.asJsonObject.get("integration").asString)) {
            SsaiIntegration.GOOGLE_DAI -> {
                context.deserialize(json, GoogleDaiConfiguration::class.java)
            }
            SsaiIntegration.CUSTOM -> {
                context.deserialize(json, CustomSsaiDescription::class.java)
            }
            else -> {
                throw JsonParseException("SSAI Integration does not exist")
            }
        }
    }
}
