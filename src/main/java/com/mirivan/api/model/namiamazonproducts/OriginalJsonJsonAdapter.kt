/*
 * Converts OriginalJson to and from JSON objects with Moshi, using nested adapters that are
 * fetched once from the Moshi instance at construction. Reading gathers the ten properties into
 * locals in whatever order their keys arrive, while mask0 tracks which of the two defaulted
 * properties never appeared. If both appeared, the primary constructor is called directly.
 * Otherwise the Kotlin default-argument constructor is found by reflection, cached in
 * constructorRef, and passed the mask so that omitted properties take their declared defaults.
 * Writing always emits all ten keys in a fixed order.
 */
package com.mirivan.api.model.namiamazonproducts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OriginalJsonJsonAdapter(moshi: Moshi) : JsonAdapter<OriginalJson>() {
  /**
   * The key order here fixes the indices that selectName returns and that the when branches in
   * fromJson match, so inserting or reordering names means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sku", "productType",
      "description", "price", "smallIconUrl", "title", "coinsRewardsAmount", "subscriptionPeriod",
      "freeTrialPeriod", "promotions")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "sku")

  /**
   * This uses the boxed Integer type, so a JSON null reads as a Kotlin null rather than failing.
   */
  private val coinsRewardsAmountAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "coinsRewardsAmount")

  private val freeTrialPeriodAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "freeTrialPeriod")

  /**
   * The adapter is built from a parameterized List<Promotion> type, so each element goes through
   * the adapter Moshi resolves for Promotion.
   */
  private val promotionsAdapter: JsonAdapter<List<Promotion>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Promotion::class.java), emptySet(),
      "promotions")

  /**
   * Caches the reflective constructor lookup; two threads may both perform the lookup before
   * either one stores the result.
   */
  @Volatile
  private var constructorRef: Constructor<OriginalJson>? = null

  override fun fromJson(reader: JsonReader): OriginalJson {
    reader.beginObject()
    var sku: String? = null
    var productType: String? = null
    var description: String? = null
    var price: String? = null
    var smallIconUrl: String? = null
    var title: String? = null
    var coinsRewardsAmount: Int? = null
    var subscriptionPeriod: String? = null
    var freeTrialPeriod: String? = null
    var promotions: List<Promotion>? = null
    // A set bit means the matching constructor parameter takes its default. Starting at -1 sets
    // every bit, and only bit 6 (coinsRewardsAmount) and bit 8 (freeTrialPeriod) are ever cleared.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // If the key is present with a JSON null, reading fails here; if the key is absent,
          // reading fails later as a missing property.
          sku = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sku", "sku", reader)
        }
        1 -> {
          productType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productType",
              "productType", reader)
        }
        2 -> {
          description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
              "description", reader)
        }
        3 -> {
          price = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price",
              reader)
        }
        4 -> {
          smallIconUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("smallIconUrl",
              "smallIconUrl", reader)
        }
        5 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
        }
        6 -> {
          coinsRewardsAmount = coinsRewardsAmountAdapter.fromJson(reader)
          // The bit is cleared even when the value read is null, so an explicit null stays null
          // instead of becoming the default 0.
          mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
          subscriptionPeriod = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("subscriptionPeriod", "subscriptionPeriod", reader)
        }
        8 -> {
          freeTrialPeriod = freeTrialPeriodAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000100.inv()
        }
        9 -> {
          // There is no mask bit because promotions has no default; if the key is absent, the
          // value stays null.
          promotions = promotionsAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffebf is -1 with bits 6 and 8 cleared, so this branch runs only when both defaulted
    // keys appeared. For example, if coinsRewardsAmount is absent, the mask stays 0xfffffeff and
    // the else branch runs.
    if (mask0 == 0xfffffebf.toInt()) {
      return OriginalJson(
        sku = sku ?: throw Util.missingProperty("sku", "sku", reader),
        productType = productType ?: throw Util.missingProperty("productType", "productType", reader),
        description = description ?: throw Util.missingProperty("description", "description", reader),
        price = price ?: throw Util.missingProperty("price", "price", reader),
        smallIconUrl = smallIconUrl ?: throw Util.missingProperty("smallIconUrl", "smallIconUrl", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        coinsRewardsAmount = coinsRewardsAmount,
        subscriptionPeriod = subscriptionPeriod ?: throw Util.missingProperty("subscriptionPeriod", "subscriptionPeriod", reader),
        freeTrialPeriod = freeTrialPeriod,
        promotions = promotions
      )
    } else {
      // The synthetic default-argument constructor takes the ten property types, then an Int mask,
      // then a DefaultConstructorMarker. These parameter types must match the declared ones
      // exactly, or getDeclaredConstructor throws.
      val localConstructor: Constructor<OriginalJson> = this.constructorRef ?:
          OriginalJson::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaObjectType, String::class.java, String::class.java, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Required values are still checked here. The constructor substitutes defaults for
      // parameters whose mask bits remain set, and null fills the marker slot.
      return localConstructor.newInstance(
          sku ?: throw Util.missingProperty("sku", "sku", reader),
          productType ?: throw Util.missingProperty("productType", "productType", reader),
          description ?: throw Util.missingProperty("description", "description", reader),
          price ?: throw Util.missingProperty("price", "price", reader),
          smallIconUrl ?: throw Util.missingProperty("smallIconUrl", "smallIconUrl", reader),
          title ?: throw Util.missingProperty("title", "title", reader),
          coinsRewardsAmount,
          subscriptionPeriod ?: throw Util.missingProperty("subscriptionPeriod",
              "subscriptionPeriod", reader),
          freeTrialPeriod,
          promotions,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Nullable properties are passed to their adapters as null; whether a null entry is then written
   * depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: OriginalJson?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sku")
    stringAdapter.toJson(writer, value.sku)
    writer.name("productType")
    stringAdapter.toJson(writer, value.productType)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("price")
    stringAdapter.toJson(writer, value.price)
    writer.name("smallIconUrl")
    stringAdapter.toJson(writer, value.smallIconUrl)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("coinsRewardsAmount")
    coinsRewardsAmountAdapter.toJson(writer, value.coinsRewardsAmount)
    writer.name("subscriptionPeriod")
    stringAdapter.toJson(writer, value.subscriptionPeriod)
    writer.name("freeTrialPeriod")
    freeTrialPeriodAdapter.toJson(writer, value.freeTrialPeriod)
    writer.name("promotions")
    promotionsAdapter.toJson(writer, value.promotions)
    writer.endObject()
  }

  /**
   * The capacity of 34 is the exact output length: 21 characters of prefix, 12 for the name and 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("OriginalJson").append(')') }
}
