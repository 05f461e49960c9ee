/*
 * Builds a KeyOSDRMConfiguration through its Builder from the customdata, playready and widevine
 * fields. Each field is optional: an absent key is skipped and the builder keeps whatever it holds
 * for it. The two key system objects are deserialized by the context as
 * KeyOSKeySystemConfiguration.
 */
package com.valsafen.android.internal.util.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.valsafen.android.api.source.drm.preintegration.KeyOSDRMConfiguration
import com.valsafen.android.api.source.drm.preintegration.KeyOSKeySystemConfiguration

import java.lang.reflect.Type

/**
 * This class defines custom deserialization of KeyOSDRMConfiguration objects.
 * The key system configurations are deserialized as [KeyOSKeySystemConfiguration].
 */
internal class KeyOSDRMConfigurationSerializer : JsonDeserializer<KeyOSDRMConfiguration> {

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): KeyOSDRMConfiguration {
        val configuration = KeyOSDRMConfiguration.Builder()
        json.asJsonObject.apply {
            get("customdata")?.let { configuration.customdata(it.asString) }
            get("playready")?.let { configuration.playready(context.deserialize(it, KeyOSKeySystemConfiguration::class.java)) }
            get("widevine")?.let { configuration.widevine(context.deserialize(it, KeyOSKeySystemConfiguration::class.java)) }
        }
        // build is called once, after every present field has been applied to the builder.
        return configuration.build()
    }
}
