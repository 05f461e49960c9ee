/*
 * Reads and writes Campaign as a JSON object through Moshi. fromJson collects the five keys into
 * local variables and checks the required ones only after the object closes. toJson writes the
 * same five keys in the fixed order of options.
 */
package com.mirivan.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class CampaignJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Campaign>() {
  /**
   * The position of each key here is the index selectName returns, so 0 is id and 4 is
   * user_initiated. Reordering this list without the when below mixes up fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "nami_triggered",
      "rules", "user_initiated")

  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val namiTriggeredPaywallIdAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "namiTriggeredPaywallId")

  private val rulesAdapter: JsonAdapter<Rules> = moshi.adapter(Rules::class.java, emptySet(),
      "rules")

  override fun fromJson(reader: JsonReader): Campaign {
    var id: String? = null
    var name: String? = null
    var namiTriggeredPaywallId: String? = null
    var rules: Rules? = null
    var userInitiatedPaywallId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        // nami_triggered and user_initiated share this adapter and take null without error; a key
        // that repeats simply overwrites the earlier value.
        2 -> namiTriggeredPaywallId = namiTriggeredPaywallIdAdapter.fromJson(reader)
        3 -> rules = rulesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rules", "rules",
            reader)
        4 -> userInitiatedPaywallId = namiTriggeredPaywallIdAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required key that was absent fails here with missingProperty, while one present with a
    // null value already failed above with unexpectedNull; for example, an object with only id and
    // name fails on rules.
    return Campaign(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        namiTriggeredPaywallId = namiTriggeredPaywallId,
        rules = rules ?: throw Util.missingProperty("rules", "rules", reader),
        userInitiatedPaywallId = userInitiatedPaywallId
    )
  }

  override fun toJson(writer: JsonWriter, value: Campaign?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value.id)
    writer.name("name")
    idAdapter.toJson(writer, value.name)
    writer.name("nami_triggered")
    namiTriggeredPaywallIdAdapter.toJson(writer, value.namiTriggeredPaywallId)
    writer.name("rules")
    rulesAdapter.toJson(writer, value.rules)
    writer.name("user_initiated")
    namiTriggeredPaywallIdAdapter.toJson(writer, value.userInitiatedPaywallId)
    writer.endObject()
  }

  /**
   * The capacity 30 is the exact length of GeneratedJsonAdapter(Campaign).
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Campaign").append(')')
    }
}
