/*
 * Converts PlaybackVideoOptions to and from a JSON object with the keys isMute, startFromInSec,
 * autoplay and forceReload, using Moshi's Boolean and Long adapters for the values. While reading,
 * a bitmask records which keys were seen. When all four are present, the primary constructor is
 * called. Otherwise a reflective constructor receives the mask, so absent properties take their
 * declared defaults. That constructor is looked up once and cached in a volatile field that later
 * calls reuse. Writing always emits all four keys and rejects a null value.
 */
package com.callerix.dm.rn.android.modules.anvatovideo.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PlaybackVideoOptionsJsonAdapter(moshi: Moshi) : JsonAdapter<PlaybackVideoOptions>() {

    /**
     * The index of each name here is the branch number that selectName returns in fromJson: 0
     * isMute, 1 startFromInSec, 2 autoplay, 3 forceReload.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "isMute",
            "startFromInSec",
            "autoplay",
            "forceReload"
    )
    /**
     * One adapter serves all three Boolean properties.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(),
            "isMute")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(), "startFromInSec")

    /**
     * Volatile so that a constructor cached by one thread is visible to others; racing first calls
     * may each perform the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PlaybackVideoOptions>? = null

    override fun toString(): String {
        return StringBuilder(42)
                .append("GeneratedJsonAdapter(").append("PlaybackVideoOptions").append(')')
                .toString()
    }

    override fun fromJson(reader: JsonReader): PlaybackVideoOptions {
        var isMute: Boolean = false
        var startFromInSec: Long = 0
        var autoplay: Boolean = false
        var forceReload: Boolean = false
        // One bit per property; a cleared bit means the value was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // A key that is present with a JSON null raises an error instead of falling
                    // back to the default.
                    isMute = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isMute", "isMute", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    startFromInSec = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startFromInSec", "startFromInSec", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    autoplay = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("autoplay", "autoplay", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    forceReload = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("forceReload", "forceReload", reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Unknown keys are consumed along with their values so that reading can
                    // continue.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Starting from -1 (all bits set) and clearing bits 0 to 3 leaves 0xFFFFFFF0, which is
        // -16, exactly when every key was seen.
        if (mask0 == -16) {
            return PlaybackVideoOptions(
                    isMute = isMute,
                    startFromInSec = startFromInSec,
                    autoplay = autoplay,
                    forceReload = forceReload
            )
        }
        // Some properties were missing: use the synthetic defaults constructor so their default values apply
        val localConstructor: Constructor<PlaybackVideoOptions> = this.constructorRef
                ?: PlaybackVideoOptions::class.java.getDeclaredConstructor(
                        Boolean::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
        // Set bits in mask0 mark the parameters that take defaults. For example, if only autoplay
        // is missing, bit 2 stays set, so mask0 is -12 and autoplay gets its default. The trailing
        // null fills the marker parameter.
        return localConstructor.newInstance(isMute, startFromInSec, autoplay, forceReload, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: PlaybackVideoOptions?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isMute")
        booleanAdapter.toJson(writer, value_.isMute)
        writer.name("startFromInSec")
        longAdapter.toJson(writer, value_.startFromInSec)
        writer.name("autoplay")
        booleanAdapter.toJson(writer, value_.autoplay)
        writer.name("forceReload")
        booleanAdapter.toJson(writer, value_.forceReload)
        writer.endObject()
    }
}
