/*
 * Converts LegalCitations to and from a JSON object whose seven string keys match the data class's
 * @Json names. fromJson accepts the keys in any order by matching each name to its index in the
 * options table, while toJson writes them back in one fixed order. Both directions share a single
 * String adapter obtained from the Moshi instance at construction, so every field gets the same
 * string handling.
 */
package com.mirivan.paywall

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LegalCitationsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LegalCitations>() {
    /**
     * Each key's position in this list is the index selectName returns in fromJson, so reordering
     * it means renumbering the when branches; for example "privacy_url" is index 4 and fills
     * privacyUrl.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("id", "tos_text",
            "tos_url", "privacy_text", "privacy_url", "language", "clickwrap_text")

    /**
     * One adapter, looked up with no qualifier annotations, reads and writes all seven fields.
     */
    @JvmField
    val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "id")
    public override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("LegalCitations").append(')') }

    public override fun fromJson(reader: JsonReader): LegalCitations {
        // Every field starts as null, so a key missing from the JSON leaves that property null
        // instead of failing.
        var id: String? = null
        var tosText: String? = null
        var tosUrl: String? = null
        var privacyText: String? = null
        var privacyUrl: String? = null
        var language: String? = null
        var clickWrapText: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For any key not in options, selectName gives -1, and that key and its whole value
            // are skipped. A repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                1 -> tosText = stringAdapter.fromJson(reader)
                2 -> tosUrl = stringAdapter.fromJson(reader)
                3 -> privacyText = stringAdapter.fromJson(reader)
                4 -> privacyUrl = stringAdapter.fromJson(reader)
                5 -> language = stringAdapter.fromJson(reader)
                6 -> clickWrapText = stringAdapter.fromJson(reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        return LegalCitations(
                id = id,
                tosText = tosText,
                tosUrl = tosUrl,
                privacyText = privacyText,
                privacyUrl = privacyUrl,
                language = language,
                clickWrapText = clickWrapText
        )
    }

    public override fun toJson(writer: JsonWriter, `value`: LegalCitations?) {
        // A null value throws here rather than being written as JSON null; callers that need null
        // output must wrap the adapter with nullSafe().
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // A null property is passed to stringAdapter as null.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, `value`.id)
        writer.name("tos_text")
        stringAdapter.toJson(writer, `value`.tosText)
        writer.name("tos_url")
        stringAdapter.toJson(writer, `value`.tosUrl)
        writer.name("privacy_text")
        stringAdapter.toJson(writer, `value`.privacyText)
        writer.name("privacy_url")
        stringAdapter.toJson(writer, `value`.privacyUrl)
        writer.name("language")
        stringAdapter.toJson(writer, `value`.language)
        writer.name("clickwrap_text")
        stringAdapter.toJson(writer, `value`.clickWrapText)
        writer.endObject()
    }
}
