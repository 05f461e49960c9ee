/*
 * Rebuilds a content protection Response from JSON, including the Request that produced it, and
 * returns it as a DefaultResponse. All of request, url, status, statusText, headers and body must
 * be present; headers are read as string values and the body is Base64 decoded.
 */
package com.valsafen.android.internal.util.gson

import android.util.Base64

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.valsafen.android.api.contentprotection.Request
import com.valsafen.android.api.contentprotection.Response
import com.valsafen.android.internal.r.DefaultResponse

import java.lang.reflect.Type

/**
 * Deserializer for content protection [Response]s.
 */
internal class ContentProtectionIntegrationResponseSerializer : JsonDeserializer<Response> {

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Response {
        val serializedResponseObject = json.asJsonObject
        val serializedRequest = serializedResponseObject.get("request")
        // The nested request goes through the context, so whatever deserializer is registered for
        // Request handles it instead of it being parsed field by field here.
        val request = context.deserialize<Request>(serializedRequest, Request::class.java)
        val url = serializedResponseObject.get("url").asString
        val status = serializedResponseObject.get("status").asInt
        val statusText = serializedResponseObject.get("statusText").asString
        val serializedHeaders = serializedResponseObject.get("headers").asJsonObject
        val headers = serializedHeaders.entrySet().associate { (key, value) -> key to value.asString }
        val encodedBody = serializedResponseObject.get("body").asString
        val body = Base64.decode(encodedBody, Base64.DEFAULT)

        return DefaultResponse(request, url, status, statusText, headers, body)
    }
}
