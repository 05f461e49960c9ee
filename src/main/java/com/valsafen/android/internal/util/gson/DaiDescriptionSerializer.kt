/*
 * Chooses between the live and VOD Google DAI configuration classes based on the availabilityType
 * field and lets the context deserialize the JSON into the chosen class.
 */
package com.valsafen.android.internal.util.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.valsafen.android.api.source.ssai.GoogleDaiConfiguration
import com.valsafen.android.api.source.ssai.StreamType
import com.valsafen.android.api.source.ssai.dai.GoogleDaiLiveConfiguration
import com.valsafen.android.api.source.ssai.dai.GoogleDaiVodConfiguration

import java.lang.reflect.Type

/**
 * This class defines custom deserialization of DaiDescription objects.
 */
internal class DaiDescriptionSerializer : JsonDeserializer<GoogleDaiConfiguration> {
    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): GoogleDaiConfiguration? {
            return json.asJsonObject.also {
            // A missing availabilityType is rejected up front rather than being left to
            // StreamType.from.
            if (!it.has("availabilityType")) throw JsonParseException("AvailabilityType does not exist")
        }.let {
            // Any value that StreamType.from does not map to LIVE or VOD, including a null result,
            // ends in the else branch and a JsonParseException.
            when(StreamType.from(it.get("availabilityType").asString)) {
                StreamType.LIVE -> context.deserialize<GoogleDaiLiveConfiguration>(json, GoogleDaiLiveConfiguration::class.java)
                StreamType.VOD -> context.deserialize<GoogleDaiVodConfiguration>(json, GoogleDaiVodConfiguration::class.java)
                else -> throw JsonParseException("StreamType does not exist")
            }
        }
    }
}
