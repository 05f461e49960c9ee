package com.valsafen.android.api.source.ssai

/**
 * Looked up by custom integration identifier in CustomSsaiDescriptionRegistry and used for both
 * serializing and deserializing.
 */
@Suppress("unused")
interface CustomSsaiDescriptionSerializer {

    /**
     * Serialize the given [value] into a JSON string.
     *
     * @param value the CustomSsaiDescription to be serialized
     * @return The serialized CustomSsaiDescription as a JSON string
     */
    fun toJson(value: CustomSsaiDescription): String

    /**
     * Deserialize the given [json] string into a CustomSsaiDescription.
     *
     * @param json the JSON string representing a CustomSsaiDescription
     * @return the deserialized CustomSsaiDescription
     */
    fun fromJson(json: String): CustomSsaiDescription
}
