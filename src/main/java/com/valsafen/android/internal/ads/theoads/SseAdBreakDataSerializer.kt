/*
 * Converts SseAdBreakData to and from kotlinx.serialization formats using thirteen elements in a
 * fixed index order. The descriptor, childSerializers, deserialize and serialize must all share
 * that order. Decoding fills one local per element plus a bit mask of the elements that were read,
 * and passes both to the SseAdBreakData constructor with the mask first. Encoding always writes
 * id, startDate, type and layout, and writes each other element only when it is non-null or the
 * format asks for defaults.
 */
package com.valsafen.android.internal.ads.theoads

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * The opt-in is needed because GeneratedSerializer and PluginGeneratedSerialDescriptor are
 * internal serialization APIs.
 */
@OptIn(InternalSerializationApi::class)
internal object SseAdBreakDataSerializer : GeneratedSerializer<SseAdBreakData> {
    /**
     * Assigned exactly once, in init.
     */
    override val descriptor: SerialDescriptor

    init {
        // The element count of 13 must equal the number of addElement calls. The order of those
        // calls defines indices 0 to 12, which every method below uses.
        val sd = PluginGeneratedSerialDescriptor("com.valsafen.android.internal.ads.theoads.SseAdBreakData", this, 13)
        // The boolean marks an element as optional. Here id, startDate, type and layout are
        // required, and the other nine elements are optional.
        sd.addElement("id", false)
        sd.addElement("startDate", false)
        sd.addElement("type", false)
        sd.addElement("podId", true)
        sd.addElement("podDuration", true)
        sd.addElement("assetURI", true)
        sd.addElement("provider", true)
        sd.addElement("adBreakDuration", true)
        sd.addElement("startPTS", true)
        sd.addElement("assetKey", true)
        sd.addElement("backdropURI", true)
        sd.addElement("layout", false)
        sd.addElement("networkCode", true)
        descriptor = sd
    }

    /**
     * Returns one serializer per element, in index order. Optional elements get nullable
     * serializers, while layout's serializer is taken from slot 11 of SseAdBreakData's own
     * childSerializers array.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val c = SseAdBreakData.childSerializers
        val s = String.serializer().nullable
        val d = Double.serializer().nullable
        return arrayOf(
            String.serializer(),    // id
            Kg.a_2.a,               // startDate
            String.serializer(),    // type
            s,                      // podId
            d,                      // podDuration
            s,                      // assetURI
            s,                      // provider
            d,                      // adBreakDuration
            Long.serializer().nullable, // startPTS
            s,                      // assetKey
            s,                      // backdropURI
            c[11],                  // layout
            s                       // networkCode
        )
    }

    /**
     * The suppression covers the cast of the layout serializer from the untyped childSerializers
     * array.
     */
    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): SseAdBreakData {
        val d = decoder.beginStructure(this.descriptor)
        val c = SseAdBreakData.childSerializers

        // Bit mask of the elements that were read
        var seen = 0
        // Every local starts as null. An element that is absent from the input stays null, and its
        // bit in the mask stays clear.
        var id: String? = null
        var startDate: Jg.b_2? = null
        var type: String? = null
        var podId: String? = null
        var podDuration: Double? = null
        var assetURI: String? = null
        var provider: String? = null
        var adBreakDuration: Double? = null
        var startPTS: Long? = null
        var assetKey: String? = null
        var backdropURI: String? = null
        var layout: AdBreakLayout? = null
        var networkCode: String? = null

        // A format that decodes sequentially supplies every element in index order, so all
        // thirteen are read directly. The mask is then set to 8191, which is 2^13 - 1 with all
        // thirteen bits set.
        if(d.decodeSequentially()) {
            id = d.decodeStringElement(descriptor, 0)
            startDate = d.decodeSerializableElement(descriptor, 1, Kg.a_2.a) as Jg.b_2
            type = d.decodeStringElement(descriptor, 2)

            // Nullable elements are read with the non-null serializer through
            // decodeNullableSerializableElement, which lets the decoder itself produce null.
            podId = d.decodeNullableSerializableElement(descriptor, 3, String.serializer()) as String?
            podDuration = d.decodeNullableSerializableElement(descriptor, 4, Double.serializer()) as Double?
            assetURI = d.decodeNullableSerializableElement(descriptor, 5, String.serializer()) as String?
            provider = d.decodeNullableSerializableElement(descriptor, 6, String.serializer()) as String?
            adBreakDuration = d.decodeNullableSerializableElement(descriptor, 7, Double.serializer()) as Double?
            startPTS = d.decodeNullableSerializableElement(descriptor, 8, Long.serializer()) as Long?
            assetKey = d.decodeNullableSerializableElement(descriptor, 9, String.serializer()) as String?
            backdropURI = d.decodeNullableSerializableElement(descriptor, 10, String.serializer()) as String?

            layout = d.decodeSerializableElement(descriptor, 11, c[11] as KSerializer<AdBreakLayout>) as AdBreakLayout
            networkCode = d.decodeNullableSerializableElement(descriptor, 12, String.serializer()) as String?
            seen = 8191
        } else {
            // Otherwise elements may arrive in any order until DECODE_DONE. Each case sets bit 1
            // shl index, so index 4 sets 0x10 and index 12 sets 0x1000.
            while(true) {
                // Any index outside 0 to 12 throws UnknownFieldException.
                when(val i = d.decodeElementIndex(this.descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        id = d.decodeStringElement(descriptor, 0)
                        seen = seen or 0x1
                    }
                    1 -> {
                        // The value already read is passed as the previous value, so a format may
                        // merge a repeated element into it. A repeated element also just sets the
                        // same bit again.
                        startDate = d.decodeSerializableElement(descriptor, 1, Kg.a_2.a, startDate) as Jg.b_2
                        seen = seen or 0x2
                    }
                    2 -> {
                        type = d.decodeStringElement(descriptor, 2)
                        seen = seen or 0x4
                    }

                    3 -> {
                        podId = d.decodeNullableSerializableElement(descriptor, 3, String.serializer(), podId) as String?
                        seen = seen or 0x8
                    }
                    4 -> {
                        podDuration = d.decodeNullableSerializableElement(descriptor, 4, Double.serializer(), podDuration) as Double?
                        seen = seen or 0x10
                    }
                    5 -> {
                        assetURI = d.decodeNullableSerializableElement(descriptor, 5, String.serializer(), assetURI) as String?
                        seen = seen or 0x20
                    }
                    6 -> {
                        provider = d.decodeNullableSerializableElement(descriptor, 6, String.serializer(), provider) as String?
                        seen = seen or 0x40
                    }
                    7 -> {
                        adBreakDuration = d.decodeNullableSerializableElement(descriptor, 7, Double.serializer(), adBreakDuration) as Double?
                        seen = seen or 0x80
                    }
                    8 -> {
                        startPTS = d.decodeNullableSerializableElement(descriptor, 8, Long.serializer(), startPTS) as Long?
                        seen = seen or 0x100
                    }
                    9 -> {
                        assetKey = d.decodeNullableSerializableElement(descriptor, 9, String.serializer(), assetKey) as String?
                        seen = seen or 0x200
                    }
                    10 -> {
                        backdropURI = d.decodeNullableSerializableElement(descriptor, 10, String.serializer(), backdropURI) as String?
                        seen = seen or 0x400
                    }

                    11 -> {
                        // The layout serializer is the same slot-11 entry that childSerializers
                        // returns, which keeps encoding and decoding symmetric.
                        layout = d.decodeSerializableElement(descriptor, 11, c[11] as KSerializer<AdBreakLayout>, layout) as AdBreakLayout
                        seen = seen or 0x800
                    }
                    12 -> {
                        networkCode = d.decodeNullableSerializableElement(descriptor, 12, String.serializer(), networkCode) as String?
                        seen = seen or 0x1000
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
        }

        // The structure is closed before the object is built, which lets the decoder finish
        // reading this object.
        d.endStructure(descriptor)

        // The mask goes first, followed by possibly-null values in index order. For example, input
        // that holds only id, startDate, type and layout gives a mask of 0x1 + 0x2 + 0x4 + 0x800 =
        // 0x807, with all other fields null.
        return SseAdBreakData(
            seen, id, startDate, type, podId,
            podDuration, assetURI, provider,
            adBreakDuration, startPTS, assetKey,
            backdropURI, layout, networkCode
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: SseAdBreakData) {
        // Elements are written with the same indices the descriptor declares.
        val s = encoder.beginStructure(this.descriptor)
        val c = SseAdBreakData.childSerializers

        // Required elements are written unconditionally.
        s.encodeStringElement(descriptor, 0, value.id)
        s.encodeSerializableElement(descriptor, 1, Kg.a_2.a, value.startDate)
        s.encodeStringElement(descriptor, 2, value.type)

        // An optional element is skipped when it is null, unless the format is set to encode
        // defaults. For example, a null podId normally leaves no key in the output, while a
        // non-null podId is always written.
        if(s.shouldEncodeElementDefault(descriptor, 3) || value.podId != null) {
            s.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.podId)
        }
        if(s.shouldEncodeElementDefault(descriptor, 4) || value.podDuration != null) {
            s.encodeNullableSerializableElement(descriptor, 4, Double.serializer(), value.podDuration)
        }
        if(s.shouldEncodeElementDefault(descriptor, 5) || value.assetURI != null) {
            s.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.assetURI)
        }
        if(s.shouldEncodeElementDefault(descriptor, 6) || value.provider != null) {
            s.encodeNullableSerializableElement(descriptor, 6, String.serializer(), value.provider)
        }
        if(s.shouldEncodeElementDefault(descriptor, 7) || value.adBreakDuration != null) {
            s.encodeNullableSerializableElement(descriptor, 7, Double.serializer(), value.adBreakDuration)
        }
        if(s.shouldEncodeElementDefault(descriptor, 8) || value.startPTS != null) {
            s.encodeNullableSerializableElement(descriptor, 8, Long.serializer(), value.startPTS)
        }
        if(s.shouldEncodeElementDefault(descriptor, 9) || value.assetKey != null) {
            s.encodeNullableSerializableElement(descriptor, 9, String.serializer(), value.assetKey)
        }
        if(s.shouldEncodeElementDefault(descriptor, 10) || value.backdropURI != null) {
            s.encodeNullableSerializableElement(descriptor, 10, String.serializer(), value.backdropURI)
        }

        // layout is required, so it is written without the default check, using the same slot-11
        // serializer as decoding.
        s.encodeSerializableElement(descriptor, 11, c[11] as KSerializer<AdBreakLayout>, value.layout)

        // networkCode follows the same null-or-defaults rule as the other optional elements.
        if(s.shouldEncodeElementDefault(descriptor, 12) || value.networkCode != null) {
            s.encodeNullableSerializableElement(descriptor, 12, String.serializer(), value.networkCode)
        }

        // The structure is closed only after all thirteen indices have been considered.
        s.endStructure(this.descriptor)
    }

    /**
     * Returns an empty array, because this serializer takes no type-parameter serializers.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
