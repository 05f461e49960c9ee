/*
 * Converts NamiPurchase to and from a JSON object with Moshi, covering eight of its nine
 * properties; namiSku is never read or written. fromJson matches each name against a fixed option
 * list, hands the value to a per-type adapter, and records in a bit mask which defaulted
 * properties were present. When both defaulted properties appear, it calls the constructor
 * directly. Otherwise it calls the defaults-aware constructor found by reflection, which is cached
 * in constructorRef after first use. toJson writes the same eight names in a fixed order.
 */
package com.mirivan.billing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.mirivan.paywall.NamiPurchaseSource
import com.mirivan.paywall.NamiSKU
import java.lang.reflect.Constructor
import java.util.Date

class NamiPurchaseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NamiPurchase>() {
    /**
     * selectName returns the position of the matched name in this list, so this order must match
     * the branch numbers in fromJson's when.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("purchaseInitiatedTimestamp", "expires",
        "purchaseSource", "skuId", "skuUUID", "transactionIdentifier", "purchaseToken",
        "localizedDescription")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "purchaseInitiatedTimestamp")

    private val dateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java,
        emptySet(), "expires")

    private val purchaseSourceAdapter: JsonAdapter<NamiPurchaseSource> =
        moshi.adapter(NamiPurchaseSource::class.java, emptySet(), "purchaseSource")

    /**
     * Both string adapters come from the same Java type; the non-null rule for skuId is enforced
     * in fromJson by throwing on null, not by this adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "skuId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "skuUUID")

    @Volatile
    private var constructorRef: Constructor<NamiPurchase>? = null

    override fun fromJson(reader: JsonReader): NamiPurchase {
        // 0L is a placeholder: if the name is absent, bit 0 stays set and the constructor default,
        // the current time, replaces it.
        var purchaseInitiatedTimestamp: Long = 0L
        reader.beginObject()

        // A set bit means a defaulted parameter was not read: bit 0 is purchaseInitiatedTimestamp
        // and bit 1 is expires. All other bits stay set, so namiSku keeps its default too.
        var `_mask0` = -1
        var expires: Date? = null
        var purchaseSource: NamiPurchaseSource? = null
        var skuId: String? = null
        var skuUUID: String? = null
        var transactionIdentifier: String? = null
        var purchaseToken: String? = null
        var localizedDescription: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for a non-null property throws rather than falling
                    // back to the default.
                    purchaseInitiatedTimestamp = longAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("purchaseInitiatedTimestamp",
                        "purchaseInitiatedTimestamp", reader)

                    `_mask0` = `_mask0` and 1.inv()
                }

                1 -> {
                    // expires is nullable, so a JSON null is accepted and still counts as present,
                    // clearing bit 1.
                    expires = dateAdapter.fromJson(reader)
                    `_mask0` = `_mask0` and 2.inv()
                }

                2 -> {
                    purchaseSource = purchaseSourceAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("purchaseSource", "purchaseSource", reader)

                }

                3 -> {
                    skuId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("skuId",
                        "skuId", reader)

                }

                4 -> skuUUID = nullableStringAdapter.fromJson(reader)
                5 -> transactionIdentifier = nullableStringAdapter.fromJson(reader)
                6 -> purchaseToken = nullableStringAdapter.fromJson(reader)
                7 -> localizedDescription = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Names outside the option list are skipped together with their values, so
                    // extra fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -4, with only bits 0 and 1 cleared, meaning both defaulted properties were
        // read. For example, JSON with expires but no timestamp gives -1 and 2.inv() = -3, which
        // fails this test and takes the reflective path.
        if (`_mask0` == 0xfffffffc.toInt()) {
            // Required properties absent from the object throw missingProperty; the check runs
            // after endObject, so the whole object has been consumed.
            if (purchaseSource == null) {
                throw Util.missingProperty("purchaseSource", "purchaseSource", reader)
            } else if (skuId == null) {
                throw Util.missingProperty("skuId", "skuId", reader)
            } else {
                return NamiPurchase(
                    purchaseInitiatedTimestamp,
                    expires,
                    purchaseSource,
                    skuId,
                    skuUUID,
                    transactionIdentifier,
                    purchaseToken,
                    localizedDescription
                )
            }
        } else {
            var localConstructorRef = constructorRef
            if (localConstructorRef == null) {
                // Parameters are the nine properties, then the Int mask and the marker type,
                // matching Kotlin's synthetic constructor for default arguments.
                localConstructorRef = NamiPurchase::class.java.getDeclaredConstructor(
                    Long::class.javaPrimitiveType,
                    Date::class.java,
                    NamiPurchaseSource::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    NamiSKU::class.java,
                    Int::class.javaPrimitiveType!!,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructorRef
            }
            // The call passes null for namiSku and for the marker; the mask tells the constructor
            // which arguments to replace, so with -3 the 0L timestamp becomes the current time.
            if (purchaseSource == null) {
                throw Util.missingProperty("purchaseSource", "purchaseSource", reader)
            } else if (skuId == null) {
                throw Util.missingProperty("skuId", "skuId", reader)
            } else
            return localConstructorRef.newInstance(purchaseInitiatedTimestamp,
                expires,
                purchaseSource,
                skuId,
                skuUUID,
                transactionIdentifier,
                purchaseToken,
                localizedDescription,
                null,
                `_mask0`,
                null)
        }
    }

    /**
     * Null values are rejected; every property but namiSku is written, and nullable ones are
     * written as JSON null rather than omitted.
     */
    override fun toJson(writer: JsonWriter, value_: NamiPurchase?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("purchaseInitiatedTimestamp")
        longAdapter.toJson(writer, value_.purchaseInitiatedTimestamp)
        writer.name("expires")
        dateAdapter.toJson(writer, value_.expires)
        writer.name("purchaseSource")
        purchaseSourceAdapter.toJson(writer, value_.purchaseSource)
        writer.name("skuId")
        stringAdapter.toJson(writer, value_.skuId)
        writer.name("skuUUID")
        nullableStringAdapter.toJson(writer, value_.skuUUID)
        writer.name("transactionIdentifier")
        nullableStringAdapter.toJson(writer, value_.transactionIdentifier)
        writer.name("purchaseToken")
        nullableStringAdapter.toJson(writer, value_.purchaseToken)
        writer.name("localizedDescription")
        nullableStringAdapter.toJson(writer, value_.localizedDescription)
        writer.endObject()
    }

    /**
     * Capacity 34 is exactly the length of the result: 21 + 12 + 1 characters.
     */
    override fun toString(): String = StringBuilder(34).apply {
        append("GeneratedJsonAdapter(").append("NamiPurchase").append(')')
    }.toString()
}
