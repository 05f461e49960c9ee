/*
 * Converts between NamiProductDetails values and JSON objects with the keys product_ref_id,
 * product_type, prices, period and offers. fromJson reads a JSON object into a value, and toJson
 * writes a value back out. Both directions hand each field to a child adapter, and each child
 * adapter is obtained from the Moshi instance once, at construction. fromJson records in a bitmask
 * which keys it saw. It then calls either the plain constructor or the default-argument
 * constructor, which is looked up by reflection once and cached in constructorRef.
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

public class NamiProductDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<NamiProductDetails>() {
  /**
   * The order of these keys fixes the indices that selectName returns: product_ref_id is 0 and
   * offers is 4. The branches in fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("product_ref_id", "product_type",
      "prices", "period", "offers")

  /**
   * This adapter is shared by product_ref_id and product_type. A JSON null for either one is
   * rejected in fromJson, not by this adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "productRefId")

  private val pricesAdapter: JsonAdapter<Map<String, Double>> = moshi.adapter(Types.newParameterizedType(Map::class.java,
      String::class.java, Double::class.javaObjectType), emptySet(), "prices")

  private val periodAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "period")

  private val offersAdapter: JsonAdapter<List<NamiProductOffer>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      NamiProductOffer::class.java), emptySet(), "offers")

  /**
   * Volatile so that a constructor cached by one thread is visible to other threads. If two
   * threads race, both may look it up, which only repeats the same lookup and stores the same
   * result.
   */
  @Volatile
  private var constructorRef: Constructor<NamiProductDetails>? = null

  public override fun fromJson(reader: JsonReader): NamiProductDetails {
    reader.beginObject()
    var productRefId: String? = null
    var productType: String? = null
    var prices: Map<String, Double>? = null
    var period: String? = null
    var offers: List<NamiProductOffer>? = null
    // Starts with all 32 bits set. Each recognised key clears its own bit (key index n clears bit
    // n), so any bit still set in the low five marks a field missing from the JSON.
    var mask0 = -1
    while (reader.hasNext()) {
      // A key that appears twice is read twice, and the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> {
          productRefId = stringAdapter.fromJson(reader) ?:
              throw unexpectedNull("productRefId", "product_ref_id", reader)

          mask0 = mask0 and 0x00000001.inv()
        }

        1 -> {
          productType = stringAdapter.fromJson(reader) ?:
              throw unexpectedNull("productType", "product_type", reader)

          mask0 = mask0 and 0x00000002.inv()
        }

        2 -> {
          prices = pricesAdapter.fromJson(reader) ?: throw unexpectedNull("prices", "prices", reader)

          mask0 = mask0 and 0x00000004.inv()
        }

        3 -> {
          // Only period may be JSON null. An explicit null still clears bit 3, so it is treated as
          // present rather than absent.
          period = periodAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }

        4 -> {
          offers = offersAdapter.fromJson(reader) ?: throw unexpectedNull("offers", "offers", reader)

          mask0 = mask0 and 0x00000010.inv()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 has exactly the low five bits cleared, meaning all five keys were read, so every
    // !! below holds. Example: JSON with no period key leaves bit 3 set, the mask becomes
    // 0xffffffe8, and the else branch runs.
    return if (mask0 == 0xffffffe0.toInt()) {
      NamiProductDetails(productRefId!!, productType!!, prices!!, period, offers!!)
    }
    else {
      // Kotlin's default-argument constructor takes the field values, then the mask, in which a
      // set bit means that parameter uses its default, then a marker argument passed as null.
      val localConstructor: Constructor<NamiProductDetails> = constructorRef ?:
        NamiProductDetails::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            Map::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      localConstructor.newInstance(productRefId, productType, prices, period, offers, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: NamiProductDetails?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    else {
      writer.beginObject()
      writer.name("product_ref_id")
      stringAdapter.toJson(writer, value_.productRefId)
      writer.name("product_type")
      stringAdapter.toJson(writer, value_.productType)
      writer.name("prices")
      pricesAdapter.toJson(writer, value_.prices)
      // A null period still goes through the writer. Whether its key appears in the output depends
      // on the writer's serializeNulls setting.
      writer.name("period")
      periodAdapter.toJson(writer, value_.period)
      writer.name("offers")
      offersAdapter.toJson(writer, value_.offers)
      writer.endObject()
    }
  }

  public override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(NamiProductDetails)")
  }
}
