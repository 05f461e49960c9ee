/*
 * Converts flow step JSON objects to NamiFlowStep instances and back with Moshi, using one
 * delegate adapter per field. fromJson walks the object's keys through a fixed option table, keeps
 * each value in a local slot and clears that key's bit in an int mask. When the object ends, the
 * mask decides between the plain constructor and the reflective Kotlin default-argument
 * constructor, which is looked up once and cached in a field shared by later calls. toJson writes
 * all eight keys in a fixed order.
 */
package com.mirivan.api.model.flow

import flowengine.FlowStepType as StepType

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class NamiFlowStepJsonAdapter(moshi: Moshi) : JsonAdapter<NamiFlowStep>() {
    /**
     * Key order fixes the indices selectName returns, 0 for "id" through 7 for "analytics", and
     * those indices match both the when branches and the mask bits in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "name", "screen", "type",
        "actions", "branch_tags", "allow_back_to",
        "analytics"
    )
    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Shared by name and screen; unlike idAdapter, a JSON null read through it is kept rather than
     * rejected.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")
    private val typeAdapter: JsonAdapter<StepType> = moshi.adapter(StepType::class.java, emptySet(), "type")
    /**
     * Values come from Moshi's generic adapters, so nested objects become maps and JSON numbers
     * become Double.
     */
    private val rawActionsAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
        emptySet(),
        "rawActions"
    )
    private val branchTagsAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "branchTags"
    )
    private val allowBackToAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "allowBackTo")
    private val analyticsAdapter: JsonAdapter<NamiFlowAnalytics?> =
        moshi.adapter(NamiFlowAnalytics::class.java, emptySet(), "analytics")

    /**
     * Two threads may both look the constructor up; each stores an equivalent reference, so only
     * the reflection work repeats.
     */
    @Volatile
    private var constructorRef: Constructor<NamiFlowStep>? = null

    override fun fromJson(reader: JsonReader): NamiFlowStep {
        // All 32 bits start set and each key read clears its own bit, so a set bit marks an absent
        // field; a repeated key overwrites its slot and leaves its bit cleared.
        var mask1 = -1
        var arg0: String? = null
        var arg1: String? = null
        var arg2: String? = null
        var arg3: StepType? = null
        var arg4: Map<String, Any>? = null
        var arg5: List<String>? = null
        var arg6 = false
        var arg7: NamiFlowAnalytics? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // id, type and allow_back_to reject an explicit JSON null with a
                    // JsonDataException naming the property and the JSON key; the other fields
                    // accept null.
                    arg0 = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "id",
                        reader
                    )
                    mask1 = mask1 and 0xfffffffe.toInt()
                }

                1 -> {
                    arg1 = stringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffffd.toInt()
                }

                2 -> {
                    arg2 = stringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffffb.toInt()
                }

                3 -> {
                    arg3 = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type",
                        "type",
                        reader
                    )
                    mask1 = mask1 and 0xfffffff7.toInt()
                }

                4 -> {
                    arg4 = rawActionsAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffffffef.toInt()
                }

                5 -> {
                    arg5 = branchTagsAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffffffdf.toInt()
                }

                6 -> {
                    arg6 = allowBackToAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "allowBackTo",
                        "allow_back_to",
                        reader
                    )
                    mask1 = mask1 and 0xffffffbf.toInt()
                }

                7 -> {
                    arg7 = analyticsAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffffff7f.toInt()
                }

                -1 -> {
                    // Unrecognised keys are skipped together with their values, so extra fields
                    // don't fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The mask equals 0xffffff00 only when all eight keys were read. Example: an object with
        // just id and type clears bits 0 and 3, leaving 0xfffffff6, so the reflective path runs
        // and the six bits still set tell Kotlin to use defaults for those parameters.
        return if (mask1 == (0xffffff00).toInt()) {
            NamiFlowStep(
                id = arg0 as String,
                name = arg1,
                screen = arg2,
                type = arg3 as StepType,
                rawActions = arg4,
                branchTags = arg5,
                allowBackTo = arg6,
                analytics = arg7
            )
        } else {
            // The parameter list mirrors Kotlin's synthetic constructor: the eight properties, the
            // int mask, then the marker type.
            val localConstructor: Constructor<NamiFlowStep> = run {
                constructorRef
                    ?: NamiFlowStep::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        StepType::class.java,
                        Map::class.java,
                        List::class.java,
                        Boolean::class.java,
                        NamiFlowAnalytics::class.java,
                        Int::class.java,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                        .also {
                            constructorRef = it
                        }
            }
            localConstructor.newInstance(
                arg0,
                arg1,
                arg2,
                arg3,
                arg4,
                arg5,
                arg6,
                arg7,
                mask1,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: NamiFlowStep?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Every key is written even when its value is null; whether null-valued keys reach the
        // output depends on the writer's serializeNulls setting.
        writer.name("id")
        idAdapter.toJson(writer, value_.id)

        writer.name("name")
        stringAdapter.toJson(writer, value_.name)

        writer.name("screen")
        stringAdapter.toJson(writer, value_.screen)

        writer.name("type")
        typeAdapter.toJson(writer, value_.type)

        writer.name("actions")
        rawActionsAdapter.toJson(writer, value_.rawActions)

        writer.name("branch_tags")
        branchTagsAdapter.toJson(writer, value_.branchTags)

        writer.name("allow_back_to")
        allowBackToAdapter.toJson(writer, value_.allowBackTo)

        writer.name("analytics")
        analyticsAdapter.toJson(writer, value_.analytics)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NamiFlowStep)"
}
