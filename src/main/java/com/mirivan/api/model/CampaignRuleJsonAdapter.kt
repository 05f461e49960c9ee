/*
 * Converts CampaignRule to and from a JSON object with Moshi. fromJson gathers each recognised key
 * into a local variable and skips unknown keys. It builds the rule only after endObject, so
 * required keys are checked once the whole object is read. toJson writes all twelve keys back in
 * options order. Adapters are shared by type, so one string adapter serves several keys.
 */
package com.mirivan.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.mirivan.api.model.flow.NamiFlowContainer
import com.mirivan.campaign.NamiCampaignSegment
import flow.paywall.model.ActionTarget
import flow.paywall.model.OpenMode

/**
 * Four fields are required (paywall, segment, rule, type); the other eight end up null when absent
 * or null.
 */
internal class CampaignRuleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CampaignRule>() {
  /**
   * The order sets the selectName indices 0 to 11 used by the when below, so keep both in step.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("paywall", "segment", "rule",
      "type", "value", "name", "external_segment", "form_factors", "conversion_event_type",
      "conversion_event_url", "segments", "flow")

  /**
   * Shared by the required string keys paywall, segment and rule, despite the paywall label passed
   * here.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "paywall")

  private val typeAdapter: JsonAdapter<ActionTarget> =
      moshi.adapter(ActionTarget::class.java, emptySet(), "type")

  /**
   * Shared by value, name, external_segment and conversion_event_url, all of which may be null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "value")

  /**
   * Types.newParameterizedType keeps NamiFormFactor as the element type, so list items are decoded
   * as that type rather than as raw JSON values.
   */
  private val formFactorsAdapter:
      JsonAdapter<List<NamiFormFactor>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      NamiFormFactor::class.java), emptySet(), "formFactors")

  private val conversionEventTypeAdapter: JsonAdapter<OpenMode?> =
      moshi.adapter(OpenMode::class.java, emptySet(), "conversionEventType")

  private val segmentsAdapter: JsonAdapter<List<NamiCampaignSegment>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NamiCampaignSegment::class.java), emptySet(), "segments")

  private val flowContainerAdapter: JsonAdapter<NamiFlowContainer?> =
      moshi.adapter(NamiFlowContainer::class.java, emptySet(), "flowContainer")

  /**
   * Each local starts null, so a key never seen stays null until the final checks decide whether
   * that is allowed.
   */
  override fun fromJson(reader: JsonReader): CampaignRule {
    var paywall: String? = null
    var segment: String? = null
    var rule: String? = null
    var type: ActionTarget? = null
    var value: String? = null
    var name: String? = null
    var externalSegment: String? = null
    var formFactors: List<NamiFormFactor>? = null
    var conversionEventType: OpenMode? = null
    var conversionEventUrl: String? = null
    var segments: List<NamiCampaignSegment>? = null
    var flowContainer: NamiFlowContainer? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName matches the next key against options and returns its index, or -1 when the key
      // is not listed.
      when (reader.selectName(options)) {
        // An explicit null for a required key fails right here with unexpectedNull, before any
        // later key is read.
        0 -> paywall = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paywall",
            "paywall", reader)
        1 -> segment = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("segment",
            "segment", reader)
        2 -> rule = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rule", "rule",
            reader)
        3 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        // Optional keys take null as is; if a key repeats, the last value read wins.
        4 -> value = nullableStringAdapter.fromJson(reader)
        5 -> name = nullableStringAdapter.fromJson(reader)
        6 -> externalSegment = nullableStringAdapter.fromJson(reader)
        7 -> formFactors = formFactorsAdapter.fromJson(reader)
        8 -> conversionEventType = conversionEventTypeAdapter.fromJson(reader)
        9 -> conversionEventUrl = nullableStringAdapter.fromJson(reader)
        10 -> segments = segmentsAdapter.fromJson(reader)
        11 -> flowContainer = flowContainerAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName alone leaves the value pending, so skipValue must follow to consume it,
          // whether it is a scalar or a nested object.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent required keys fail here with missingProperty. For example,
    // {"paywall":"p","segment":"s","rule":"r"} passes the first three checks and throws on type.
    return CampaignRule(
        paywall = paywall ?: throw Util.missingProperty("paywall", "paywall", reader),
        segment = segment ?: throw Util.missingProperty("segment", "segment", reader),
        rule = rule ?: throw Util.missingProperty("rule", "rule", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        value = value,
        name = name,
        externalSegment = externalSegment,
        formFactors = formFactors,
        conversionEventType = conversionEventType,
        conversionEventUrl = conversionEventUrl,
        segments = segments,
        flowContainer = flowContainer
    )
  }

  /**
   * Writes every key, including the eight optional ones, and passes null optional values on to
   * their adapters rather than omitting the key here.
   */
  override fun toJson(writer: JsonWriter, value: CampaignRule?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("paywall")
    stringAdapter.toJson(writer, value.paywall)
    writer.name("segment")
    stringAdapter.toJson(writer, value.segment)
    writer.name("rule")
    stringAdapter.toJson(writer, value.rule)
    writer.name("type")
    typeAdapter.toJson(writer, value.type)
    writer.name("value")
    nullableStringAdapter.toJson(writer, value.value)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("external_segment")
    nullableStringAdapter.toJson(writer, value.externalSegment)
    writer.name("form_factors")
    formFactorsAdapter.toJson(writer, value.formFactors)
    writer.name("conversion_event_type")
    conversionEventTypeAdapter.toJson(writer, value.conversionEventType)
    writer.name("conversion_event_url")
    nullableStringAdapter.toJson(writer, value.conversionEventUrl)
    writer.name("segments")
    segmentsAdapter.toJson(writer, value.segments)
    writer.name("flow")
    flowContainerAdapter.toJson(writer, value.flowContainer)
    writer.endObject()
  }

  /**
   * The capacity 34 is the exact length of GeneratedJsonAdapter(CampaignRule).
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("CampaignRule").append(')')
    }
}
