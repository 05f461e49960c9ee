/*
 * Converts ProductGroup to and from a JSON object with the keys id, products and ref, handing each
 * value to an adapter fetched from the Moshi instance at construction. Reading walks the object
 * key by key, matches names against a fixed options table and skips unknown keys. The ref key must
 * appear and be non-null, while id and products default to null. Writing always emits all three
 * keys in the same order.
 */
package com.mirivan.api.model.paywall

import com.mirivan.api.model.PaywallSKU
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * ```
 * data class ProductGroup (
 *     val id: String?,
 *     val products: List<PaywallSKU>?,
 *     val ref: String
 * )
 * ```
 */
public class ProductGroupJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProductGroup>() {
  /**
   * Order matters here: selectName returns 0, 1 or 2 by position in this table, and the when
   * branches in fromJson depend on those indexes.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "products", "ref")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val nullableListOfPaywallSKUAdapter: JsonAdapter<List<PaywallSKU>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PaywallSKU::class.java),
      emptySet(), "products")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "ref")

  public override fun fromJson(reader: JsonReader): ProductGroup {
    var _reader = reader
    var id: String? = null
    var products: List<PaywallSKU>? = null
    var ref: String? = null
    _reader.beginObject()
    while (_reader.hasNext()) {
      when (_reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(_reader)
        1 -> products = nullableListOfPaywallSKUAdapter.fromJson(_reader)
        // An explicit JSON null for ref fails here at once, while a ref key that never appears is
        // caught after the loop.
        2 -> ref = stringAdapter.fromJson(_reader) ?: throw Util.unexpectedNull("ref", "ref",
              _reader)
        -1 -> {
          // Unknown name, skip it.
          _reader.skipName()
          _reader.skipValue()
        }
      }
    }
    _reader.endObject()
    return ProductGroup(
        id = id,
        products = products,
        ref = ref ?: throw Util.missingProperty("ref", "ref", _reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ProductGroup?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("products")
    nullableListOfPaywallSKUAdapter.toJson(writer, value_.products)
    writer.name("ref")
    stringAdapter.toJson(writer, value_.ref)
    writer.endObject()
  }

  /**
   * The capacity of 34 is the exact length: 21 for the prefix, 12 for ProductGroup and 1 for the
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(34) { append("GeneratedJsonAdapter(").append("ProductGroup").append(')') }
}
