/*
 * Converts JSON offer objects to NamiProductOffer and back, using one child adapter per field type
 * from the Moshi instance. fromJson records in mask0 which of the four keys appeared. If all four
 * did, it calls the ordinary constructor. Otherwise it passes the mask to Kotlin's
 * default-argument constructor, so absent fields take the defaults declared on NamiProductOffer
 * (null, or an empty phase list). That constructor is found by reflection the first time it is
 * needed and cached in constructorRef.
 */
package com.mirivan.api.model.namiproductdetails

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

public class NamiProductOfferJsonAdapter(moshi: Moshi) : JsonAdapter<NamiProductOffer>() {
  private val options: JsonReader.Options = JsonReader.Options.of("offer_ref_id", "offer_type",
      "offer_phases", "offer_base_plan_id")

  /**
   * This adapter is nullable and shared by offer_ref_id and offer_base_plan_id, so either field
   * may be JSON null.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "offer_ref_id")

  private val offerTypeAdapter: JsonAdapter<NamiProductOfferType?> =
      moshi.adapter(NamiProductOfferType::class.java, emptySet(), "offer_type")

  private val offerPhasesAdapter: JsonAdapter<List<NamiProductOfferPhase>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NamiProductOfferPhase::class.java),
      emptySet(), "offer_phases")

  @Volatile
  private var constructorRef: Constructor<NamiProductOffer>? = null

  public override fun fromJson(reader: JsonReader): NamiProductOffer {
    reader.beginObject()
    var offer_ref_id: String? = null
    var offer_type: NamiProductOfferType? = null
    var offer_phases: List<NamiProductOfferPhase>? = null
    var offer_base_plan_id: String? = null
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          offer_ref_id = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }

        1 -> {
          offer_type = offerTypeAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }

        2 -> {
          // offer_phases is the only key whose JSON null is rejected, because its property type
          // does not allow null. Leaving the key out entirely gives an empty list instead.
          offer_phases = offerPhasesAdapter.fromJson(reader) ?:
              throw unexpectedNull("offer_phases", "offer_phases", reader)

          mask0 = mask0 and 0x00000004.inv()
        }

        3 -> {
          offer_base_plan_id = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means bits 0 to 3 were all cleared. Example: a body holding only offer_phases
    // clears just bit 2, giving 0xfffffffb, so the other three fields fall back to null through
    // the constructor below.
    return if (mask0 == 0xfffffff0.toInt()) {
      NamiProductOffer(offer_ref_id, offer_type, offer_phases!!, offer_base_plan_id)
    } else {
      val localConstructor: Constructor<NamiProductOffer> = constructorRef ?:
          NamiProductOffer::class.java.getDeclaredConstructor(String::class.java,
          NamiProductOfferType::class.java, List::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef =
          it }
      // The trailing null fills the marker parameter of the default-argument constructor.
      localConstructor.newInstance(offer_ref_id, offer_type, offer_phases, offer_base_plan_id,
          mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: NamiProductOffer?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    } else {
      writer.beginObject()
      writer.name("offer_ref_id")
      stringAdapter.toJson(writer, value_.offer_ref_id)
      writer.name("offer_type")
      offerTypeAdapter.toJson(writer, value_.offer_type)
      writer.name("offer_phases")
      offerPhasesAdapter.toJson(writer, value_.offer_phases)
      writer.name("offer_base_plan_id")
      stringAdapter.toJson(writer, value_.offer_base_plan_id)
      writer.endObject()
    }
  }

  public override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(NamiProductOffer)")
  }
}
