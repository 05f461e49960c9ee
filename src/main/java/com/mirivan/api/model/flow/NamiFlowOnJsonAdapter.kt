/*
 * Reads and writes NamiFlowOn as a JSON object with keys before, action and after, all three
 * parsed by one shared list adapter. fromJson tracks which keys appeared in a bitmask. It then
 * picks either the plain constructor or the default-filling one, which it looks up by reflection
 * once and caches.
 */
package com.mirivan.api.model.flow

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class NamiFlowOnJsonAdapter(moshi: Moshi) : JsonAdapter<NamiFlowOn>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("before", "action", "after")

    /**
     * One adapter serves all three keys because they share the type List<NamiFlowAction>.
     */
    private val actionListAdapter: JsonAdapter<List<NamiFlowAction>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, NamiFlowAction::class.java),
            emptySet(),
            "before",
        )

    @Volatile
    private var constructorRef: Constructor<NamiFlowOn>? = null

    override fun fromJson(reader: JsonReader): NamiFlowOn {
        var before: List<NamiFlowAction>? = null
        var action: List<NamiFlowAction>? = null
        var after: List<NamiFlowAction>? = null

        // Bits 0 to 2 stand for before, action and after; reading a key clears its bit even when
        // the value is null.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    before = actionListAdapter.fromJson(reader)
                    mask = mask and (1 shl 0).inv()
                }

                1 -> {
                    action = actionListAdapter.fromJson(reader)
                    mask = mask and (1 shl 1).inv()
                }

                2 -> {
                    after = actionListAdapter.fromJson(reader)
                    mask = mask and (1 shl 2).inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xFFFFFFF8 means all three keys were present. For JSON holding only action, the mask is
        // 0xFFFFFFFD, so bits 0 and 2 remain set and the reflective constructor gives before and
        // after their null defaults.
        return if (mask == 0xFFFFFFF8.toInt()) {
            NamiFlowOn(before, action, after)
        } else {
            val localConstructor = constructorRef ?: NamiFlowOn::class.java.getDeclaredConstructor(
                List::class.java,
                List::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }

            localConstructor.newInstance(before, action, after, mask, null)
        }
    }

    /**
     * Writes all three keys; null lists are dropped or written as null according to the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: NamiFlowOn?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("before")
        actionListAdapter.toJson(writer, value.before)
        writer.name("action")
        actionListAdapter.toJson(writer, value.action)
        writer.name("after")
        actionListAdapter.toJson(writer, value.after)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NamiFlowOn)"
}
