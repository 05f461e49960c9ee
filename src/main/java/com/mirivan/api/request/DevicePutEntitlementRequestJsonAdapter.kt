/*
 * Converts DevicePutEntitlementRequest to and from a JSON object with the single key
 * active_entitlements. The list itself is read and written by a delegate adapter that the given
 * Moshi supplies for List<NamiEntitlementInfo>. Reading rejects a null or missing list, and
 * writing rejects a null request.
 */
package com.mirivan.api.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class DevicePutEntitlementRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DevicePutEntitlementRequest>() {
  /**
   * selectName returns 0 for active_entitlements and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("active_entitlements")

  private val activeEntitlementsAdapter: JsonAdapter<List<NamiEntitlementInfo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NamiEntitlementInfo::class.java),
      emptySet(), "activeEntitlements")

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("DevicePutEntitlementRequest").append(')') }

  override fun fromJson(reader: JsonReader): DevicePutEntitlementRequest {
    var activeEntitlements1: List<NamiEntitlementInfo>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws here instead of being stored, since the property is
        // non-null.
        0 -> activeEntitlements1 = activeEntitlementsAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("activeEntitlements", "active_entitlements", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value keeps the reader aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key never appeared, the variable is still null, so a missing-property error is
    // thrown.
    return DevicePutEntitlementRequest(
        activeEntitlements = activeEntitlements1 ?: throw
            Util.missingProperty("activeEntitlements", "active_entitlements", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DevicePutEntitlementRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("active_entitlements")
    activeEntitlementsAdapter.toJson(writer, value_.activeEntitlements)
    writer.endObject()
  }
}
