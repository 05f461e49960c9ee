package com.valsafen.android.internal.util.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.valsafen.android.api.source.addescription.AdDescription

import java.lang.reflect.Type

/**
 * This class defines custom deserialization of AdDescription objects.
 * Ad descriptions are never restored: the result is always null.
 */
internal class AdDescriptionSerializer : JsonDeserializer<AdDescription> {
    /**
     * Returning null makes Gson store null wherever an AdDescription is expected, so ad
     * descriptions in the JSON are always dropped.
     */
    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): AdDescription? {
        return null
    }
}
