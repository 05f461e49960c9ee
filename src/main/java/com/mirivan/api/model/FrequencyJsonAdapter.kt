/*
 * Converts Frequency to and from JSON and honours the Kotlin defaults of average and version when
 * their keys are absent. fromJson records in a bit mask which of the two defaulted keys were read.
 * If both were read it calls the normal constructor. Otherwise it calls the synthetic defaults
 * constructor through reflection, passing the mask so the missing ones take their defaults. sum
 * has no default and always throws if it is absent.
 */
package com.mirivan.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class FrequencyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Frequency>() {
    @Volatile
    private var constructorRef: Constructor<Frequency>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("sum", "avg", "version")

    /**
     * Elements use the boxed Long type because generic list elements cannot be primitives.
     */
    private val sumAdapter: JsonAdapter<List<List<Long>>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            Types.newParameterizedType(List::class.java, Long::class.javaObjectType)), emptySet(),
            "sum")

    private val averageAdapter: JsonAdapter<List<List<Long>>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
            Types.newParameterizedType(List::class.java, Long::class.javaObjectType)), emptySet(),
            "average")

    private val versionAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "version")

    override fun fromJson(reader: JsonReader): Frequency {
        var sum: List<List<Long>>? = null
        var average: List<List<Long>>? = null
        var version: String? = null
        // One bit per defaulted parameter; a cleared bit means the value was read
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> sum = sumAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sum", "sum",
                        reader)
                1 -> {
                    average = averageAdapter.fromJson(reader)
                    // Bit 1 stands for average; it is cleared even when the value is JSON null, so
                    // an explicit null counts as read.
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    version = versionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
                            "version", reader)
                    // Bit 2 stands for version; bit 0 belongs to sum, has no default, and is never
                    // cleared.
                    mask0 = mask0 and (1 shl 2).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Starting from -1, clearing bits 1 and 2 leaves ...11111001, which is -7, so this branch
        // runs only when both keys were read.
        if (mask0 == -7) {
            // All defaulted parameters were present
            return Frequency(
                sum = sum ?: throw Util.missingProperty("sum", "sum", reader),
                average = average,
                version = version as String
            )
        } else {
            // Let the synthetic defaults constructor fill in what was absent
            val localConstructor: Constructor<Frequency> = this.constructorRef
                    ?: Frequency::class.java.getDeclaredConstructor(List::class.java, List::class.java,
                            String::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Set bits tell the constructor to use defaults: reading only avg gives mask -3, so
            // version becomes "1.0.0" despite the null passed; the final null fills the marker
            // parameter.
            return localConstructor.newInstance(
                sum ?: throw Util.missingProperty("sum", "sum", reader),
                average,
                version,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Frequency?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sum")
        sumAdapter.toJson(writer, value_.sum)
        writer.name("avg")
        // A null average is handed to the adapter as is; the writer's serializeNulls setting
        // decides whether it appears.
        averageAdapter.toJson(writer, value_.average)
        writer.name("version")
        versionAdapter.toJson(writer, value_.version)
        writer.endObject()
    }

    /**
     * 31 is the exact length: 21 prefix characters, 9 for Frequency and the closing parenthesis.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("Frequency").append(')') }
}
