/*
 * Hands serialization of custom SSAI descriptions to CustomSsaiDescriptionRegistry, keyed by the
 * integration name. Both directions pass JSON as text: deserialize gives the registry the whole
 * object as a string, and serialize parses the registry's string back into a tree. When no handler
 * is found the result is null or JsonNull and a warning is logged instead of an exception being
 * thrown.
 */
package com.valsafen.android.internal.util.gson

import android.util.Log

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.valsafen.android.api.source.ssai.CustomSsaiDescription
import com.valsafen.android.api.source.ssai.CustomSsaiDescriptionRegistry

import java.lang.reflect.Type

/**
 * This class defines custom serialization of CustomSsaiDescription objects.
 */
internal class CustomSsaiDescriptionSerializer : JsonDeserializer<CustomSsaiDescription>, JsonSerializer<CustomSsaiDescription> {

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): CustomSsaiDescription? {
        val obj = json.asJsonObject.also {
            if (!it.has("integration")) throw JsonParseException("Integration does not exist")
        }
        val integration = obj.get("integration").asString
        // The full object, integration field included, is passed on, so the registered handler
        // sees the same JSON that was read.
        val serializedDescription = obj.toString()
        return CustomSsaiDescriptionRegistry.deserialize(integration, serializedDescription).also {
            if (it == null) {

                Log.w("CustomSsaiDescription", "No serializer registered for custom SSAI integration \"$integration\"")
            }
        }
    }

    override fun serialize(ssaiDescription: CustomSsaiDescription, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        return CustomSsaiDescriptionRegistry.serialize(ssaiDescription)?.let {
            JsonParser.parseString(it)
        } ?: JsonNull.INSTANCE.also {
            Log.w("CustomSsaiDescription", "No serializer registered for custom SSAI integration \"${ssaiDescription.customIntegration}\"")
        }
    }
}
