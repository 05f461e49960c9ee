/*
 * Converts DeviceProfile to and from a JSON object holding one required key, and hands the nested
 * object to whatever adapter Moshi resolves for CustomerJourneyState. fromJson skips unknown keys
 * and throws on a null or missing value; toJson rejects a null profile.
 */
package com.mirivan.customer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class DeviceProfileJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DeviceProfile>() {

    /**
     * A repeated customer_journey_state key is parsed again each time it appears, and only its
     * last occurrence is kept.
     */
    public override fun fromJson(reader: JsonReader): DeviceProfile {
        var customerJourneyState: CustomerJourneyState? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    customerJourneyState = customerJourneyStateAdapter.fromJson(reader)
                    if (customerJourneyState == null) {
                        throw Util.unexpectedNull(
                            "customerJourneyState",
                            "customer_journey_state",
                            reader
                        )
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This check runs after endObject, so a missing key is reported only once the whole object
        // has been consumed.
        return DeviceProfile(
            customerJourneyState = customerJourneyState ?: throw Util.missingProperty(
                "customerJourneyState",
                "customer_journey_state",
                reader
            )
        )
    }

    public override fun toJson(writer: JsonWriter, value_: DeviceProfile?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("customer_journey_state")
        customerJourneyStateAdapter.toJson(writer, value_.customerJourneyState)
        writer.endObject()
    }

    /**
     * 35 is the exact length of the result: 21 for the prefix, 13 for DeviceProfile and 1 for the
     * closing parenthesis.
     */
    public override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("DeviceProfile").append(')')
    }

    private val options: JsonReader.Options = JsonReader.Options.of("customer_journey_state")

    /**
     * Obtained from Moshi once, when the adapter is constructed, and reused for every nested read
     * and write.
     */
    private val customerJourneyStateAdapter: JsonAdapter<CustomerJourneyState> =
        moshi.adapter<CustomerJourneyState>(
            CustomerJourneyState::class.java,
            emptySet(),
            "customerJourneyState"
        )
}
