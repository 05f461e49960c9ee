/*
 * Converts CustomerJourneyState to and from a JSON object with Moshi. fromJson reads keys in any
 * order into local variables, skips unknown keys, rejects explicit nulls, then builds the object.
 * A bit mask records which of the three defaulted flags appeared, and this chooses between the
 * plain constructor and a reflective call to the defaults constructor, which is looked up once and
 * cached. toJson writes all seven keys in a fixed order through one shared Boolean adapter.
 */
package com.mirivan.customer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class CustomerJourneyStateJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CustomerJourneyState>() {

    /**
     * Throws if any of the four required keys is missing or if any key maps to JSON null; if a key
     * appears twice, the later value wins because each occurrence overwrites the local variable.
     */
    public override fun fromJson(reader: JsonReader): CustomerJourneyState {
        var formerSubscriber: Boolean? = null
        var inGracePeriod: Boolean? = null
        var inTrialPeriod: Boolean? = null
        var inIntroOfferPeriod: Boolean? = null
        var isCancelled: Boolean = false
        var inPause: Boolean = false
        var inAccountHold: Boolean = false
        // Every bit starts set; bits 0x10, 0x20 and 0x40 match the parameter positions 4, 5 and 6
        // of isCancelled, inPause and inAccountHold and are cleared when that key is read, so a
        // bit still set marks a parameter whose default must be used.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, so these branch numbers depend on the
            // order of that list.
            when (reader.selectName(options)) {
                0 -> {
                    formerSubscriber = booleanAdapter.fromJson(reader)
                    if (formerSubscriber == null) {
                        throw Util.unexpectedNull(
                            "formerSubscriber",
                            "former_subscriber",
                            reader
                        )
                    }
                }
                1 -> {
                    inGracePeriod = booleanAdapter.fromJson(reader)
                    if (inGracePeriod == null) {
                        throw Util.unexpectedNull("inGracePeriod", "in_grace_period", reader)
                    }
                }
                2 -> {
                    inTrialPeriod = booleanAdapter.fromJson(reader)
                    if (inTrialPeriod == null) {
                        throw Util.unexpectedNull("inTrialPeriod", "in_trial_period", reader)
                    }
                }
                3 -> {
                    inIntroOfferPeriod = booleanAdapter.fromJson(reader)
                    if (inIntroOfferPeriod == null) {
                        throw Util.unexpectedNull(
                            "inIntroOfferPeriod",
                            "in_intro_offer_period",
                            reader
                        )
                    }
                }
                4 -> {
                    isCancelled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isCancelled", "is_cancelled", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    inPause = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("inPause", "in_pause", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    inAccountHold = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("inAccountHold", "in_account_hold", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With all three defaulted keys read, mask0 is -1 with 0x70 cleared, that is 0xffffff8f,
        // and every argument is known. Example: input holding only is_cancelled leaves 0xffffffef,
        // which falls to the reflective branch so that in_pause and in_account_hold take their
        // defaults.
        if (mask0 == 0xffffff8f.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return CustomerJourneyState(
                formerSubscriber = formerSubscriber ?: throw Util.missingProperty(
                    "formerSubscriber",
                    "former_subscriber",
                    reader
                ),
                inGracePeriod = inGracePeriod ?: throw Util.missingProperty(
                    "inGracePeriod",
                    "in_grace_period",
                    reader
                ),
                inTrialPeriod = inTrialPeriod ?: throw Util.missingProperty(
                    "inTrialPeriod",
                    "in_trial_period",
                    reader
                ),
                inIntroOfferPeriod = inIntroOfferPeriod ?: throw Util.missingProperty(
                    "inIntroOfferPeriod",
                    "in_intro_offer_period",
                    reader
                ),
                isCancelled = isCancelled,
                inPause = inPause,
                inAccountHold = inAccountHold
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<CustomerJourneyState> = this.constructorRef ?:
                    CustomerJourneyState::class.java.getDeclaredConstructor(
                        Boolean::class.java,
                        Boolean::class.java,
                        Boolean::class.java,
                        Boolean::class.java,
                        Boolean::class.java,
                        Boolean::class.java,
                        Boolean::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // The false values passed for absent flags are only placeholders: the set bits in
            // mask0 make the defaults constructor substitute the declared defaults, while the
            // required flags still throw missingProperty when absent.
            return localConstructor.newInstance(
                formerSubscriber ?: throw Util.missingProperty(
                    "formerSubscriber",
                    "former_subscriber",
                    reader
                ),
                inGracePeriod ?: throw Util.missingProperty(
                    "inGracePeriod",
                    "in_grace_period",
                    reader
                ),
                inTrialPeriod ?: throw Util.missingProperty(
                    "inTrialPeriod",
                    "in_trial_period",
                    reader
                ),
                inIntroOfferPeriod ?: throw Util.missingProperty(
                    "inIntroOfferPeriod",
                    "in_intro_offer_period",
                    reader
                ),
                isCancelled, // Default parameter stub
                inPause, // Default parameter stub
                inAccountHold, // Default parameter stub
                mask0, // Mask indicating which arguments are absent
                /*DefaultConstructorMarker*/null
            )
        }
    }

    /**
     * Writes every flag, including those still at their false default, so output always carries
     * all seven keys; a null value is rejected, and callers that need null must wrap the adapter
     * with nullSafe().
     */
    public override fun toJson(writer: JsonWriter, value_: CustomerJourneyState?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("former_subscriber")
        booleanAdapter.toJson(writer, value_.formerSubscriber)
        writer.name("in_grace_period")
        booleanAdapter.toJson(writer, value_.inGracePeriod)
        writer.name("in_trial_period")
        booleanAdapter.toJson(writer, value_.inTrialPeriod)
        writer.name("in_intro_offer_period")
        booleanAdapter.toJson(writer, value_.inIntroOfferPeriod)
        writer.name("is_cancelled")
        booleanAdapter.toJson(writer, value_.isCancelled)
        writer.name("in_pause")
        booleanAdapter.toJson(writer, value_.inPause)
        writer.name("in_account_hold")
        booleanAdapter.toJson(writer, value_.inAccountHold)
        writer.endObject()
    }

    /**
     * The capacity 42 is the exact length of the result: 21 characters for the prefix with its
     * parenthesis, 20 for the class name and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("CustomerJourneyState").append(')')
    }

    /**
     * Must list the keys in the same order as branches 0 to 6 in fromJson; reordering them would
     * assign values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "former_subscriber",
        "in_grace_period",
        "in_trial_period",
        "in_intro_offer_period",
        "is_cancelled",
        "in_pause",
        "in_account_hold"
    )

    /**
     * One adapter for the primitive boolean type serves all seven fields, both for reading and for
     * writing.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(
            Boolean::class.javaPrimitiveType!!,
            emptySet(),
            "formerSubscriber"
        )

    @Volatile
    private var constructorRef: Constructor<CustomerJourneyState>? = null
}
