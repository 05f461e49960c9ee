/*
 * Picks the concrete DRMConfiguration class from the JSON's integration field and deserializes
 * into it. Known integrations go through the context, so any adapters registered there apply to
 * the chosen subclass; custom integrations and objects without an integration field are read by a
 * separate plain Gson instance as the base DRMConfiguration type. An integration value that
 * DRMIntegrationId.from does not recognise fails with a JsonParseException.
 */
package com.valsafen.android.internal.util.gson

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.api.source.drm.DRMIntegrationId
import com.valsafen.android.api.source.drm.preintegration.AxinomDRMConfiguration
import com.valsafen.android.api.source.drm.preintegration.AzureDRMConfiguration
import com.valsafen.android.api.source.drm.preintegration.ConaxDRMConfiguration
import com.valsafen.android.api.source.drm.preintegration.DRMTodayConfiguration
import com.valsafen.android.api.source.drm.preintegration.IrdetoConfiguration
import com.valsafen.android.api.source.drm.preintegration.KeyOSDRMConfiguration
import com.valsafen.android.api.source.drm.preintegration.TitaniumDRMConfiguration
import com.valsafen.android.api.source.drm.preintegration.VudrmDRMConfiguration
import com.valsafen.android.api.source.drm.preintegration.XstreamConfiguration

import java.lang.reflect.Type

/**
 * This class defines custom deserialization of DRMConfiguration objects.
 */
internal class DRMConfigurationSerializer : JsonDeserializer<DRMConfiguration> {

    /**
     * A plain Gson with no custom adapters; using it for the base type keeps the call from
     * reaching this deserializer again, which context.deserialize with DRMConfiguration would do
     * if this class is registered for that type.
     */
    private val gson = Gson()

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): DRMConfiguration {
        if (json.asJsonObject.has("integration")) {
            return when (DRMIntegrationId.from(json.asJsonObject.get("integration").asString)) {
                DRMIntegrationId.TITANIUM -> context.deserialize(json, TitaniumDRMConfiguration::class.java)
                DRMIntegrationId.VUDRM -> context.deserialize(json, VudrmDRMConfiguration::class.java)
                DRMIntegrationId.KEYOS -> context.deserialize(json, KeyOSDRMConfiguration::class.java)
                DRMIntegrationId.CONAX -> context.deserialize(json, ConaxDRMConfiguration::class.java)
                DRMIntegrationId.DRMTODAY -> context.deserialize(json, DRMTodayConfiguration::class.java)
                DRMIntegrationId.IRDETO -> context.deserialize(json, IrdetoConfiguration::class.java)
                DRMIntegrationId.XSTREAM -> context.deserialize(json, XstreamConfiguration::class.java)
                DRMIntegrationId.AXINOM -> context.deserialize(json, AxinomDRMConfiguration::class.java)
                DRMIntegrationId.AZURE -> context.deserialize(json, AzureDRMConfiguration::class.java)
                DRMIntegrationId.CUSTOM -> gson.fromJson(json, DRMConfiguration::class.java)
                // DRMIntegrationId.from returned null, so the string names no known integration.
                null -> throw JsonParseException("DRM Integration does not exist")
            }
        } else {
            // Without an integration field the object is handled exactly like the CUSTOM case.
            return gson.fromJson(json, DRMConfiguration::class.java)
        }
    }
}
