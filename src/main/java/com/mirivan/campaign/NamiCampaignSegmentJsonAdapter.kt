/*
 * Converts NamiCampaignSegment to and from a JSON object with Moshi. Reading walks the object's
 * keys once, matches each against the options table by index and hands the value to the delegate
 * adapter for its type. Those delegates are built once in the constructor from the supplied Moshi,
 * and one string adapter serves all three string fields. Writing goes through the same delegates
 * and emits the keys in a fixed order.
 */
package com.mirivan.campaign

import flow.paywall.model.OpenMode
import com.mirivan.api.model.NamiFormFactor
import com.mirivan.api.model.flow.NamiFlowContainer
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class NamiCampaignSegmentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NamiCampaignSegment>() {
    /**
     * selectName returns a position in this list, so the when branches in fromJson rely on this
     * order; reordering names without renumbering them would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("segment", "split", "flow",
        "paywall", "form_factors", "conversion_event_type", "conversion_event_url")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "segment")

    /**
     * Bound to the primitive double type, which backs the non-nullable split field.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
        emptySet(), "split")

    private val flowContainerAdapter: JsonAdapter<NamiFlowContainer?> =
        moshi.adapter(NamiFlowContainer::class.java, emptySet(), "flow")

    /**
     * Built from the parameterized List<NamiFormFactor> type, so each element is decoded by
     * Moshi's adapter for NamiFormFactor.
     */
    private val formFactorsAdapter: JsonAdapter<List<NamiFormFactor>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NamiFormFactor::class.java),
        emptySet(), "formFactors")

    private val conversionEventTypeAdapter: JsonAdapter<OpenMode?> =
        moshi.adapter(OpenMode::class.java, emptySet(), "conversionEventType")

    override fun fromJson(reader: JsonReader): NamiCampaignSegment {
        // Every slot starts null so that a key that never appears can be detected, but only split
        // is checked for this afterward.
        var segment: String? = null
        var split: Double? = null
        var flow: NamiFlowContainer? = null
        var paywall: String? = null
        var formFactors: List<NamiFormFactor>? = null
        var conversionEventType: OpenMode? = null
        var conversionEventUrl: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Repeated keys overwrite earlier ones, so the last occurrence wins.
                0 -> segment = stringAdapter.fromJson(reader)
                // An explicit JSON null for split is rejected here, separately from a missing key.
                1 -> split = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("split",
                    "split", reader)
                2 -> flow = flowContainerAdapter.fromJson(reader)
                3 -> paywall = stringAdapter.fromJson(reader)
                4 -> formFactors = formFactorsAdapter.fromJson(reader)
                5 -> conversionEventType = conversionEventTypeAdapter.fromJson(reader)
                6 -> conversionEventUrl = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // A missing split throws missingProperty. For example, {"segment":"a"} fails, while
        // {"split":0.5} yields a segment with every other field null.
        return NamiCampaignSegment(
            segment = segment,
            split = split ?: throw Util.missingProperty("split", "split", reader),
            flow = flow,
            paywall = paywall,
            formFactors = formFactors,
            conversionEventType = conversionEventType,
            conversionEventUrl = conversionEventUrl
        )
    }

    override fun toJson(writer: JsonWriter, value_: NamiCampaignSegment?) {
        // A null segment cannot be written directly; callers must wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("segment")
        stringAdapter.toJson(writer, value_.segment)
        writer.name("split")
        doubleAdapter.toJson(writer, value_.split)
        writer.name("flow")
        flowContainerAdapter.toJson(writer, value_.flow)
        writer.name("paywall")
        stringAdapter.toJson(writer, value_.paywall)
        writer.name("form_factors")
        formFactorsAdapter.toJson(writer, value_.formFactors)
        writer.name("conversion_event_type")
        conversionEventTypeAdapter.toJson(writer, value_.conversionEventType)
        writer.name("conversion_event_url")
        stringAdapter.toJson(writer, value_.conversionEventUrl)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NamiCampaignSegment)"
}
