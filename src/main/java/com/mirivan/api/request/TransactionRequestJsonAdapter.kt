/*
 * Converts a TransactionRequest to and from a JSON object whose keys are the snake_case names in
 * options, using Moshi's String and Int adapters. fromJson reads keys in any order and skips
 * unknown ones. It records in a bitmask which constructor parameters that have defaults were
 * actually present. When all of them were, it calls the constructor directly; otherwise it calls
 * the synthetic defaults constructor reflectively, looked up once and kept in cachedConstructor.
 * toJson writes all eighteen properties in a fixed order, so options, both methods and the
 * TransactionRequest constructor must stay aligned.
 */
package com.mirivan.api.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for reading and writing a TransactionRequest
 */
internal class TransactionRequestJsonAdapter(moshi: Moshi) : JsonAdapter<TransactionRequest>() {
    /**
     * The position of each name is the index selectName returns, so the when branches in fromJson
     * depend on this order; inserting a name shifts every later branch.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("quantity", "currency", "purchase_env", "amount", "impression", "session", "original_transaction_id", "transaction_id", "source", "sku", "locale", "localized_description", "subscription_interval", "subscription_interval_count", "purchase_date", "original_purchase_date", "expires_date", "app_env")

    /**
     * Backs every property that may hold null; a JSON null is stored as it is.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "quantity")

    /**
     * Same String type but declared non-null; fromJson checks each result itself and throws
     * Util.unexpectedNull when a key is present with a JSON null.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(),
            "purchaseEnv")

    /**
     * Adapter for the primitive int behind subscription_interval_count; a JSON null there is
     * rejected in fromJson.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "subscriptionIntervalCount")

    @Volatile
    private var cachedConstructor: Constructor<TransactionRequest>? = null

    override fun fromJson(reader: JsonReader): TransactionRequest {
        var quantity: String? = null
        var currency: String? = null
        var purchaseEnv: String? = null
        var amount: String? = null
        var impressionId: String? = null
        var sessionId: String? = null
        var originalPurchaseId: String? = null
        var purchaseReqId: String? = null
        var source: String? = null
        var sku: String? = null
        var locale: String? = null
        var localizedDescription: String? = null
        var subscriptionInterval: String? = null
        // Starts at 0 rather than null because the reflective path passes it to a primitive int
        // parameter. When the key is absent, bit 13 of mask stays set and the constructor uses its
        // default instead of this 0.
        var subscriptionIntervalCount: Int? = 0
        var purchaseDate: String? = null
        var originalPurchaseDate: String? = null
        var expiresDate: String? = null
        var appEnv: String? = null

        // All 32 bits start set. Reading a key that has a bit clears it: quantity is bit 0,
        // purchase_env is bit 2, and localized_description through app_env are bits 11 to 17. Keys
        // with no bit, such as currency or amount, leave the mask untouched.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is consumed together with its value so the loop can go on; it
                    // never causes an error.
                    reader.skipName()
                    reader.skipValue()
                }
                // If a key appears twice, the later value wins and its bit stays cleared.
                0 -> quantity = nullableStringAdapter.fromJson(reader).also { mask = mask and 1.inv() }
                1 -> currency = nullableStringAdapter.fromJson(reader)
                // The bit is cleared before the null check, but a JSON null throws at once, so a
                // cleared bit 2 always means purchaseEnv holds a non-null string.
                2 -> purchaseEnv = stringAdapter.fromJson(reader).also { mask = mask and 4.inv() } ?: throw Util.unexpectedNull("purchaseEnv", "purchase_env", reader)
                // Required, with no bit in mask: a JSON null throws here, and an absent key throws
                // Util.missingProperty when the object is built. session and locale follow the
                // same rule.
                3 -> amount = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount", reader)
                4 -> impressionId = nullableStringAdapter.fromJson(reader)
                5 -> sessionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionId", "session", reader)
                6 -> originalPurchaseId = nullableStringAdapter.fromJson(reader)
                7 -> purchaseReqId = nullableStringAdapter.fromJson(reader)
                8 -> source = nullableStringAdapter.fromJson(reader)
                9 -> sku = nullableStringAdapter.fromJson(reader)
                10 -> locale = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locale", "locale", reader)
                11 -> localizedDescription = nullableStringAdapter.fromJson(reader).also { mask = mask and 2048.inv() }
                12 -> subscriptionInterval = nullableStringAdapter.fromJson(reader).also { mask = mask and 4096.inv() }
                // A JSON null throws; otherwise bit 13 (8192) is cleared so the value read
                // replaces the constructor default.
                13 -> subscriptionIntervalCount =
                    intAdapter.fromJson(reader).also { mask = mask and 8192.inv() } ?: throw Util.unexpectedNull("subscriptionIntervalCount",
                            "subscription_interval_count", reader)
                14 -> purchaseDate = nullableStringAdapter.fromJson(reader).also { mask = mask and 16384.inv() }
                15 -> originalPurchaseDate = nullableStringAdapter.fromJson(reader).also { mask = mask and 32768.inv() }
                16 -> expiresDate = nullableStringAdapter.fromJson(reader).also { mask = mask and 65536.inv() }
                17 -> appEnv = nullableStringAdapter.fromJson(reader).also { mask = mask and 131_072.inv() }
            }
        }
        // Consumes the closing brace; checks for required keys run only after the whole object has
        // been read.
        reader.endObject()
        // 0xfffc07fa is -1 with exactly the nine default bits cleared, so this branch runs only
        // when every defaulted key was present. For example, an object lacking expires_date keeps
        // bit 16 set, giving 0xfffd07fa, and takes the reflective path. Lacking currency alone
        // does not change the mask.
        if (mask == 0xfffc07fa.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return TransactionRequest(
                quantity = quantity,
                currency = currency,
                purchaseEnv = purchaseEnv as String,
                amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
                impressionId = impressionId,
                sessionId = sessionId ?: throw Util.missingProperty("sessionId", "session", reader),
                originalTransactionId = originalPurchaseId,
                transactionId = purchaseReqId,
                source = source,
                sku = sku,
                locale = locale ?: throw Util.missingProperty("locale", "locale", reader),
                localizedDescription = localizedDescription,
                subscriptionInterval = subscriptionInterval,
                subscriptionIntervalCount = subscriptionIntervalCount!!, // this could not be null above
                purchaseDate = purchaseDate,
                originalPurchaseDate = originalPurchaseDate,
                expires = expiresDate,
                appEnv = appEnv
            )
        } else {
            // Reflectively invoke the synthetic constructor, defaulting the primitive values
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<TransactionRequest> =
                this.cachedConstructor ?: TransactionRequest::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.cachedConstructor = it }
            // Arguments follow the parameter list above: eighteen property values, then mask,
            // whose set bits make the constructor use defaults for those slots, then the null
            // marker. An absent amount, session or locale still throws before the call.
            return localConstructor.newInstance(
                quantity,
                currency,
                purchaseEnv,
                amount ?: throw Util.missingProperty("amount", "amount", reader),
                impressionId,
                sessionId ?: throw Util.missingProperty("sessionId", "session", reader),
                originalPurchaseId,
                purchaseReqId,
                source,
                sku,
                locale ?: throw Util.missingProperty("locale", "locale", reader),
                localizedDescription,
                subscriptionInterval,
                subscriptionIntervalCount,
                purchaseDate,
                originalPurchaseDate,
                expiresDate,
                appEnv,
                mask,
                null // DefaultConstructorMarker
            )
        }
    }

    /**
     * Writes every property under its JSON key, in the same order as options. Nulls go through
     * nullValue, which Moshi's JsonWriter drops together with the name unless serializeNulls is
     * enabled.
     */
    override fun toJson(writer: JsonWriter, value_: TransactionRequest?) {
        if (value_ == null) {
            // A null TransactionRequest is rejected rather than written as JSON null; wrapping
            // this adapter with nullSafe() handles null before this method is reached.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("quantity")
        nullableStringAdapter.toJson(writer, value_.quantity)
        writer.name("currency")
        nullableStringAdapter.toJson(writer, value_.currency)
        writer.name("purchase_env")
        stringAdapter.toJson(writer, value_.purchaseEnv)
        writer.name("amount")
        stringAdapter.toJson(writer, value_.amount)
        writer.name("impression")
        nullableStringAdapter.toJson(writer, value_.impressionId)
        writer.name("session")
        stringAdapter.toJson(writer, value_.sessionId)
        writer.name("original_transaction_id")
        nullableStringAdapter.toJson(writer, value_.originalTransactionId)
        writer.name("transaction_id")
        nullableStringAdapter.toJson(writer, value_.transactionId)
        writer.name("source")
        nullableStringAdapter.toJson(writer, value_.source)
        writer.name("sku")
        nullableStringAdapter.toJson(writer, value_.sku)
        writer.name("locale")
        stringAdapter.toJson(writer, value_.locale)
        writer.name("localized_description")
        nullableStringAdapter.toJson(writer, value_.localizedDescription)
        writer.name("subscription_interval")
        nullableStringAdapter.toJson(writer, value_.subscriptionInterval)
        writer.name("subscription_interval_count")
        intAdapter.toJson(writer, value_.subscriptionIntervalCount)
        writer.name("purchase_date")
        nullableStringAdapter.toJson(writer, value_.purchaseDate)
        writer.name("original_purchase_date")
        nullableStringAdapter.toJson(writer, value_.originalPurchaseDate)
        writer.name("expires_date")
        nullableStringAdapter.toJson(writer, value_.expires)
        writer.name("app_env")
        nullableStringAdapter.toJson(writer, value_.appEnv)
        writer.endObject()
    }

    /**
     * The initial capacity of 40 is the exact length of the result: 21 for GeneratedJsonAdapter(,
     * 18 for TransactionRequest and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("TransactionRequest").append(')')
    }
}
