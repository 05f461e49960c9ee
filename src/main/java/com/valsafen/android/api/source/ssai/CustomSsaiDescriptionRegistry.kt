package com.valsafen.android.api.source.ssai

import java.util.HashMap

import org.jetbrains.annotations.ApiStatus

@Suppress("unused")
object CustomSsaiDescriptionRegistry {

    /**
     * Keyed by customIntegration; registering the same identifier again replaces the earlier
     * serializer.
     */
    private val serializers = HashMap<String, CustomSsaiDescriptionSerializer>()

    /**
     * Register a custom SSAI integration. After registering, new SSAI descriptions matching the
     * custom integration will be serialized and deserialized using the given serializer.
     *
     * @param customIntegration desired identifier of the custom integration (e.g. "google-ima-sdk")
     * @param serializer serializer used to serialize and deserialize custom SSAI descriptions
     */
    @JvmStatic
    fun register(customIntegration: String, serializer: CustomSsaiDescriptionSerializer) {
        this.serializers[customIntegration] = serializer
    }

    @JvmStatic
    @ApiStatus.Internal
    fun serialize(value: CustomSsaiDescription): String? {
        // Returns null when no serializer is registered for the description's customIntegration.
        val serializer = this.serializers[value.customIntegration]
        return serializer?.toJson(value)
    }

    @JvmStatic
    @ApiStatus.Internal
    fun deserialize(integrationId: String, json: String): CustomSsaiDescription? {
        // Returns null for an unregistered integrationId, and the json is then never parsed.
        val serializer = this.serializers[integrationId]
        return serializer?.fromJson(json)
    }
}
