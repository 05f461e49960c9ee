/*
 * Converts NamiProductOfferPhase to and from a JSON object. fromJson keeps each field in a local
 * variable and uses a bit mask to record which keys appeared. If all five keys appeared, it calls
 * the plain constructor. Otherwise it calls Kotlin's defaults constructor, which it looks up by
 * reflection once and then caches. toJson writes the five names in a fixed order.
 */
package com.mirivan.api.model.namiproductdetails

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import com.mirivan.paywall.SubscriptionPeriod

import java.lang.reflect.Constructor

class NamiProductOfferPhaseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NamiProductOfferPhase>() {
    /**
     * The order here fixes the indexes that selectName returns, and the when branches in fromJson
     * depend on those indexes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("phase_ref_id",
            "paymentMode", "prices", "numberOfPeriods", "subscriptionPeriod")

    /**
     * Used for both phase_ref_id and numberOfPeriods. Because it is nullable, it accepts JSON null
     * for either field.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "phase_ref_id")

    private val nullableNamiProductOfferPhaseTypeAdapter:
            JsonAdapter<NamiProductOfferPhaseType?> = moshi.adapter(NamiProductOfferPhaseType::class.java,
            emptySet(), "paymentMode")

    private val mapOfStringDoubleAdapter: JsonAdapter<Map<String, Double>> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
                    Double::class.javaObjectType), emptySet(), "prices")

    private val nullableSubscriptionPeriodAdapter: JsonAdapter<SubscriptionPeriod?> =
            moshi.adapter(SubscriptionPeriod::class.java, emptySet(), "subscriptionPeriod")

    @Volatile
    private var constructorRef: Constructor<NamiProductOfferPhase>? = null

    override fun fromJson(reader: JsonReader): NamiProductOfferPhase {
        var phase_ref_id: String? = null
        var paymentMode: NamiProductOfferPhaseType? = null
        var prices: Map<String, Double>? = null
        var numberOfPeriods: String? = null
        var subscriptionPeriod: SubscriptionPeriod? = null
        // All bits start set, and reading a field clears its own bit (1, 2, 4, 8 or 16). If all
        // five fields are read, the mask ends as 0xffffffe0. If only prices is read, it ends as
        // 0xfffffffb, so the other four fields take their defaults.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    phase_ref_id = stringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    paymentMode = nullableNamiProductOfferPhaseTypeAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    // prices is the only non-nullable property, so an explicit JSON null throws
                    // here instead of falling back to the empty map.
                    prices = mapOfStringDoubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "prices", "prices", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    numberOfPeriods = stringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    subscriptionPeriod = nullableSubscriptionPeriodAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every field was present, so no default is needed and reflection is skipped.
        return if (mask == 0xffffffe0.toInt()) {
            NamiProductOfferPhase(
                    phase_ref_id = phase_ref_id,
                    paymentMode = paymentMode,
                    prices = prices!!,
                    numberOfPeriods = numberOfPeriods,
                    subscriptionPeriod = subscriptionPeriod
            )
        } else {
            // The synthetic constructor takes the five values, the mask and a marker. It is cached
            // so that reflection runs at most once in the usual case.
            val localConstructor: Constructor<NamiProductOfferPhase> =
                    this.constructorRef ?: NamiProductOfferPhase::class.java.getDeclaredConstructor(
                            String::class.java, NamiProductOfferPhaseType::class.java,
                            Map::class.java, String::class.java, SubscriptionPeriod::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also{
                        this.constructorRef = it }
            // Each set bit in the mask makes the constructor use the default for that parameter.
            // So when the prices key is missing, the null passed here becomes the empty map. The
            // final null fills the marker slot.
            localConstructor.newInstance(phase_ref_id, paymentMode, prices, numberOfPeriods,
                    subscriptionPeriod, mask, null)
        }
    }

    /**
     * Writes every name, even when the value is null; whether the null pair is kept depends on the
     * writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: NamiProductOfferPhase?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("phase_ref_id")
        stringAdapter.toJson(writer, value.phase_ref_id)

        writer.name("paymentMode")
        nullableNamiProductOfferPhaseTypeAdapter.toJson(writer, value.paymentMode)

        writer.name("prices")
        mapOfStringDoubleAdapter.toJson(writer, value.prices)

        writer.name("numberOfPeriods")
        stringAdapter.toJson(writer, value.numberOfPeriods)

        writer.name("subscriptionPeriod")
        nullableSubscriptionPeriodAdapter.toJson(writer, value.subscriptionPeriod)

        writer.endObject()
    }

    /**
     * 43 is the exact length of the result: 21 + 21 + 1 characters.
     */
    override fun toString(): String = buildString(capacity = 43) {
        append("GeneratedJsonAdapter(").append("NamiProductOfferPhase").append(')')
    }
}
