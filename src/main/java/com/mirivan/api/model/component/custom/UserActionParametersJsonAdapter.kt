/*
 * Reads and writes UserActionParameters as a six-key JSON object. Three member adapters cover the
 * field types: a String-to-Any map for partialState, one String adapter shared by url, screen,
 * promo and confirmationMessage, and a List<Assertion> adapter for confirmBeforePurchase. fromJson
 * keeps each value in a local until the object closes, then passes all six to the constructor, so
 * a missing key leaves that field null. toJson writes the six names in the same order as the
 * option table.
 */
package com.mirivan.api.model.component.custom

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class UserActionParametersJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserActionParameters>() {
    /**
     * Option indexes are positional: the when branches in fromJson rely on partialState being 0
     * and confirmBeforePurchase being 5, so reordering this list changes which field each key
     * fills.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "partialState",
            "url",
            "screen",
            "promo",
            "confirmationMessage",
            "confirmBeforePurchase",
        )

    private val partialStateAdapter: JsonAdapter<Map<String, Any>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Any::class.java,
            ),
            emptySet(),
            "partialState",
        )

    /**
     * The field name url is only the label passed to Moshi; the same adapter reads and writes all
     * four string fields.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "url")

    private val confirmBeforePurchaseAdapter: JsonAdapter<List<Assertion>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Assertion::class.java,
            ),
            emptySet(),
            "confirmBeforePurchase",
        )

    override fun fromJson(reader: JsonReader): UserActionParameters {
        var partialState: Map<String, Any>? = null
        var url: String? = null
        var screen: String? = null
        var promo: String? = null
        var confirmationMessage: String? = null
        var confirmBeforePurchase: List<Assertion>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> partialState = partialStateAdapter.fromJson(reader)
                1 -> url = stringAdapter.fromJson(reader)
                2 -> screen = stringAdapter.fromJson(reader)
                3 -> promo = stringAdapter.fromJson(reader)
                4 -> confirmationMessage = stringAdapter.fromJson(reader)
                5 -> confirmBeforePurchase = confirmBeforePurchaseAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return UserActionParameters(
            partialState = partialState,
            url = url,
            screen = screen,
            promo = promo,
            confirmationMessage = confirmationMessage,
            confirmBeforePurchase = confirmBeforePurchase,
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserActionParameters?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("partialState")
        partialStateAdapter.toJson(writer, value_.partialState)

        writer.name("url")
        stringAdapter.toJson(writer, value_.url)

        writer.name("screen")
        stringAdapter.toJson(writer, value_.screen)

        writer.name("promo")
        stringAdapter.toJson(writer, value_.promo)

        writer.name("confirmationMessage")
        stringAdapter.toJson(writer, value_.confirmationMessage)

        writer.name("confirmBeforePurchase")
        confirmBeforePurchaseAdapter.toJson(writer, value_.confirmBeforePurchase)

        writer.endObject()
    }

    /**
     * 42 is 21 prefix characters plus 20 for UserActionParameters and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("UserActionParameters").append(')')
    }
}
