/*
 * Reads and writes Position as four optional, nullable double elements named left, top, right and
 * bottom. The descriptor, childSerializers, deserialize and serialize all use the same index
 * order. Decoding requires none of the elements, so any subset of edges, including none, yields a
 * Position whose other edges are null. Encoding writes only the non-null edges unless the format
 * asks for defaults.
 */
package com.valsafen.android.internal.ads.theoads.data

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
internal object PositionSerializer : GeneratedSerializer<Position> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.valsafen.android.internal.ads.theoads.data.Position") {
        // isOptional lets input leave out any edge, and an absent edge and an explicit null both
        // decode to null.
        element("left", Double.serializer().nullable.descriptor, isOptional = true)
        element("top", Double.serializer().nullable.descriptor, isOptional = true)
        element("right", Double.serializer().nullable.descriptor, isOptional = true)
        element("bottom", Double.serializer().nullable.descriptor, isOptional = true)
    }

    /**
     * Four nullable double serializers in left, top, right, bottom order.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Double.serializer().nullable, Double.serializer().nullable, Double.serializer().nullable, Double.serializer().nullable
    )

    /**
     * Every edge starts at null, so missing keys match the class defaults.
     */
    override fun deserialize(decoder: Decoder): Position {
        var decoding = true
        // Bit mask of the elements read so far
        var seen: Int = 0
        var left: Double? = null
        var top: Double? = null
        var right: Double? = null
        var bottom: Double? = null

        val composite = decoder.beginStructure(descriptor)
        // Sequential formats give all four values in order, and each one may still be null.
        if (composite.decodeSequentially()) {
            left = composite.decodeNullableSerializableElement(descriptor, 0, Double.serializer(), left)
            seen = (seen or 1)
            top = composite.decodeNullableSerializableElement(descriptor, 1, Double.serializer(), top)
            seen = (seen or 2)
            right = composite.decodeNullableSerializableElement(descriptor, 2, Double.serializer(), right)
            seen = (seen or 4)
            bottom = composite.decodeNullableSerializableElement(descriptor, 3, Double.serializer(), bottom)
            seen = (seen or 8)
        } else {
            while (decoding) {
                // Index -1 ends decoding; an index that appears twice keeps its later value.
                val index = composite.decodeElementIndex(descriptor)
                when (index) {
                    -1 -> {
                        decoding = false
                    }
                     0 -> {
                        left = composite.decodeNullableSerializableElement(descriptor, 0, Double.serializer(), left)
                        seen = (seen or 1)
                    }
                     1 -> {
                        top = composite.decodeNullableSerializableElement(descriptor, 1, Double.serializer(), top)
                        seen = (seen or 2)
                    }
                     2 -> {
                        right = composite.decodeNullableSerializableElement(descriptor, 2, Double.serializer(), right)
                        seen = (seen or 4)
                    }
                     3 -> {
                        bottom = composite.decodeNullableSerializableElement(descriptor, 3, Double.serializer(), bottom)
                        seen = (seen or 8)
                    }
                     else -> {
                        throw SerializationException("An unknown field for index $index")
                    }
                }
            }
        }
        composite.endStructure(descriptor)
        // Example: input with only left 5.0 and bottom 20.0 yields Position(5.0, null, null,
        // 20.0); toOverlayPosition then uses 5.0 as left and, with no top, derives top from
        // bottom.
        return Position(left, top, right, bottom)
    }

    override fun serialize(encoder: Encoder, value: Position) {
        val output = encoder.beginStructure(descriptor)
        // Each edge defaults to null, so a null edge is left out of the output unless the format
        // requests defaults, and a round trip still gives an equal Position because absence
        // decodes to null.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.left != null) {
            output.encodeNullableSerializableElement(descriptor, 0, Double.serializer(), value.left)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.top != null) {
            output.encodeNullableSerializableElement(descriptor, 1, Double.serializer(), value.top)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.right != null) {
            output.encodeNullableSerializableElement(descriptor, 2, Double.serializer(), value.right)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.bottom != null) {
            output.encodeNullableSerializableElement(descriptor, 3, Double.serializer(), value.bottom)
        }
        output.endStructure(descriptor)
    }
}
