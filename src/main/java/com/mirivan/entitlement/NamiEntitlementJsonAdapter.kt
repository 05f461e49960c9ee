/*
 * Converts NamiEntitlement to and from JSON through Moshi, reading and writing each property with
 * a delegate adapter for its type. fromJson gathers fields into locals while a bit mask records
 * which defaulted constructor parameters appeared. It then builds the object with the primary
 * constructor when all five defaulted properties were present, or otherwise with Kotlin's
 * synthetic defaults constructor. That constructor is looked up by reflection once and cached in a
 * volatile field shared by later calls. toJson writes all eight keys in a fixed order.
 */
package com.mirivan.entitlement

import com.mirivan.billing.NamiPurchase
import com.mirivan.paywall.NamiSKU
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor
import java.util.Date

/**
 * Moshi adapter for [NamiEntitlement].
 */
class NamiEntitlementJsonAdapter(
  moshi: Moshi) : JsonAdapter<NamiEntitlement>() {
  /**
   * The position of each name here is the index selectName returns, so this order must match the
   * branches of the when in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "desc", "namiId",
      "referenceId", "relatedSKUs", "purchasedSKUs", "activePurchases", "expires")

  /**
   * This one nullable String adapter reads and writes name, desc and namiId.
   */
  private val nameAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val referenceIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "referenceId")

  /**
   * This adapter also handles purchasedSKUs, since both properties are List<NamiSKU>.
   */
  private val relatedSKUsAdapter: JsonAdapter<List<NamiSKU>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NamiSKU::class.java), emptySet(),
      "relatedSKUs")

  private val activePurchasesAdapter: JsonAdapter<List<NamiPurchase>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NamiPurchase::class.java),
      emptySet(), "activePurchases")

  private val expiresAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "expires")

  @Volatile
  private var constructorRef: Constructor<NamiEntitlement>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("NamiEntitlement").append(')') }

  override fun fromJson(reader: JsonReader): NamiEntitlement {
    var name: String? = null
    var desc: String? = null
    var namiId: String? = null
    var referenceId: String? = null
    var relatedSKUs: List<NamiSKU>? = null
    var purchasedSKUs: List<NamiSKU>? = null
    var activePurchases: List<NamiPurchase>? = null
    var expires: Date? = null
    reader.beginObject()

    // Every bit starts set, and clearing bit i marks constructor parameter i as read. Only the
    // defaulted parameters are tracked: desc (1), relatedSKUs (4), purchasedSKUs (5),
    // activePurchases (6) and expires (7).
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // name has no default, so a missing key just leaves it null and the mask is not touched.
        0 -> name = nameAdapter.fromJson(reader)

        1 -> {
          desc = nameAdapter.fromJson(reader)
          mask0 = (mask0 and 0xfffffffd.toInt())
        }
        2 -> namiId = nameAdapter.fromJson(reader)

        3 -> {
          // An explicit JSON null for referenceId fails here, while a missing key is caught only
          // when the object is built.
          referenceId = referenceIdAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("referenceId", "referenceId", reader)
        }
        4 -> {
          // The lists reject JSON null, so a present key always yields a non-null list for the
          // constructor.
          relatedSKUs = relatedSKUsAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("relatedSKUs", "relatedSKUs", reader)
          mask0 = (mask0 and 0xffffffef.toInt())
        }
        5 -> {
          purchasedSKUs = relatedSKUsAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("purchasedSKUs", "purchasedSKUs", reader)
          mask0 = (mask0 and 0xffffffdf.toInt())
        }
        6 -> {
          activePurchases = activePurchasesAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("activePurchases", "activePurchases", reader)
          mask0 = (mask0 and 0xffffffbf.toInt())
        }
        7 -> {
          // expires accepts JSON null, but the key still counts as present and its bit is cleared.
          expires = expiresAdapter.fromJson(reader)
          mask0 = (mask0 and 0xffffff7f.toInt())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value keeps the reader positioned at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff0d is -1 with bits 1, 4, 5, 6 and 7 cleared, so it matches only when all five
    // defaulted keys appeared. For example, JSON without expires leaves bit 7 set, giving
    // 0xffffff8d, and takes the else branch.
    if (mask0 == 0xffffff0d.toInt()) {
      return NamiEntitlement(
          name = name,
          desc = desc,
          namiId = namiId,
          referenceId = referenceId ?: throw Util.missingProperty("referenceId", "referenceId",
              reader),
          relatedSKUs = relatedSKUs as List<NamiSKU>,
          purchasedSKUs = purchasedSKUs as List<NamiSKU>,
          activePurchases = activePurchases as List<NamiPurchase>,
          expires = expires
      )
    } else {
      // Properties with defaults were missing: go through the synthetic defaults constructor.
      val localConstructor: Constructor<NamiEntitlement> = this.constructorRef ?:
          NamiEntitlement::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, List::class.java, List::class.java,
          List::class.java, Date::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Set bits in mask0 make the synthetic constructor use the declared defaults, so a null list
      // passed for a missing key becomes emptyList() and a missing desc becomes null.
      return localConstructor.newInstance(
          name,
          desc,
          namiId,
          referenceId ?: throw Util.missingProperty("referenceId", "referenceId", reader),
          relatedSKUs,
          purchasedSKUs,
          activePurchases,
          expires,
          mask0,
          /* DefaultConstructorMarker */ null)
    }
  }

  /**
   * Every key is written, including those whose value is null, each through the same delegate
   * adapter fromJson uses.
   */
  override fun toJson(writer: JsonWriter, value_: NamiEntitlement?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("name")
    nameAdapter.toJson(writer, value_.name)

    writer.name("desc")
    nameAdapter.toJson(writer, value_.desc)

    writer.name("namiId")
    nameAdapter.toJson(writer, value_.namiId)

    writer.name("referenceId")
    referenceIdAdapter.toJson(writer, value_.referenceId)

    writer.name("relatedSKUs")
    relatedSKUsAdapter.toJson(writer, value_.relatedSKUs)

    writer.name("purchasedSKUs")
    relatedSKUsAdapter.toJson(writer, value_.purchasedSKUs)

    writer.name("activePurchases")
    activePurchasesAdapter.toJson(writer, value_.activePurchases)

    writer.name("expires")
    expiresAdapter.toJson(writer, value_.expires)

    writer.endObject()
  }
}
