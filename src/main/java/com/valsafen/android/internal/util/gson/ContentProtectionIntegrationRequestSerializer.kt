/*
 * Converts a content protection Request to and from a JSON object with url, method, headers and
 * body fields. Headers become a flat object of string values and the body travels as Base64 text,
 * so binary payloads survive the JSON round trip.
 */
package com.valsafen.android.internal.util.gson

import android.util.Base64

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.valsafen.android.api.contentprotection.Request
import com.valsafen.android.api.contentprotection.RequestMethod

import java.lang.reflect.Type
import java.util.Locale

/**
 * Serializer and deserializer for content protection [Request]s.
 */
internal class ContentProtectionIntegrationRequestSerializer : JsonSerializer<Request>, JsonDeserializer<Request> {

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Request {
        val serializedRequestObject = json.asJsonObject
        val url = serializedRequestObject.get("url").asString
        // The method is upper-cased with the root locale so that, for example, "post" still
        // matches a constant name in valueOf below; a name that matches no constant makes valueOf
        // throw.
        val method = serializedRequestObject.get("method").asString.uppercase(Locale.ROOT)
        val serializedHeaders = serializedRequestObject.get("headers").asJsonObject
        val headers = serializedHeaders.entrySet().associate { (key, value) -> key to value.asString }
        val encodedBody = serializedRequestObject.get("body").asString
        // DEFAULT decoding accepts the line breaks that DEFAULT encoding in serialize inserts into
        // longer bodies.
        val body = Base64.decode(encodedBody, Base64.DEFAULT)

        return Request(url).apply {
            this.method = RequestMethod.valueOf(method)
            this.headers = headers.toMutableMap()
            this.body = body
        }
    }

    override fun serialize(request: Request, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        return JsonObject().also {
            it.addProperty("url", request.url)
            // The method is written with its toString value, which deserialize must be able to
            // upper-case into a RequestMethod constant name.
            it.addProperty("method", request.method.toString())
            it.add("headers", JsonObject().apply {
                request.headers.forEach {
                    addProperty(it.key, it.value)
                }
            })
            it.addProperty("body", Base64.encodeToString(request.body, Base64.DEFAULT))
        }
    }
}
