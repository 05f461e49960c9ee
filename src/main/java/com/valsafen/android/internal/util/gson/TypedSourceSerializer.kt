/*
 * Deserializes TypedSource by routing on the optional "integration" field. MediaTailor and
 * THEOlive objects become their own classes, while objects with no field or with NONE become a
 * plain TypedSource. Each branch turns the object back into a string and parses it through
 * ValsaFenSerializer.fromJson, which uses the base Gson for these classes instead of the instance
 * holding this deserializer.
 */
package com.valsafen.android.internal.util.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.api.source.mediatailor.MediaTailorSource
import com.valsafen.android.api.theolive.TheoLiveSource
import com.valsafen.android.internal.source.SourceIntegration

import java.lang.reflect.Type

class TypedSourceSerializer : JsonDeserializer<TypedSource?> {

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): TypedSource? {
        val jsonObject = json.asJsonObject

        // Without the field, the object goes straight to the plain TypedSource parse at the end.
        if (jsonObject.has("integration")) {
            val integration = SourceIntegration.from(jsonObject.get("integration").asString)
            // Integration values other than the three listed throw a JsonParseException.
            when (integration) {
                SourceIntegration.MEDIATAILOR -> {
                    // MediaTailorSource is not SourceDescription, so ValsaFenSerializer parses
                    // it with the base gson rather than the instance holding this deserializer.
                    return ValsaFenSerializer.fromJson(jsonObject.toString(), MediaTailorSource::class.java)
                }
                SourceIntegration.THEOLIVE -> {
                    return ValsaFenSerializer.fromJson(jsonObject.toString(), TheoLiveSource::class.java)
                }
                // NONE leaves the when without returning, so it reaches the same parse as a
                // missing field.
                SourceIntegration.NONE -> {
                    // Fall back to basic deserialization
                }
                else -> throw JsonParseException("Deserializer NOT implemented")
            }
        }

        // TypedSource is not SourceDescription, so this parse runs on the base Gson, which as
        // built here has no TypedSource adapter, and does not re-enter this method.
        return ValsaFenSerializer.fromJson(jsonObject.toString(), TypedSource::class.java)
    }

}
