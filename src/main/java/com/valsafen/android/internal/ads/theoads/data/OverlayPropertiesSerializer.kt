/*
 * Reads and writes OverlayProperties as a six-element structure in which only position and size
 * are required. The type and resourceURI elements take their serializers from
 * OverlayProperties.serializers by index, so that array must keep an OverlayType serializer at 0
 * and a ResourceURI list serializer at 4. Decoding records the elements present in a bit mask,
 * which both enforces the two required fields and tells an absent type apart from an explicit null
 * one. Encoding leaves out optional elements that hold their defaults unless the format asks for
 * defaults.
 */
package com.valsafen.android.internal.ads.theoads.data

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
internal object OverlayPropertiesSerializer : GeneratedSerializer<OverlayProperties> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.valsafen.android.internal.ads.theoads.data.OverlayProperties") {
        element("type", OverlayType.serializer().nullable.descriptor, isOptional = true)
        element("position", PositionSerializer.descriptor)
        element("size", Size2.serializer().descriptor)
        element("gamProperties", GamPropertiesSerializer.nullable.descriptor, isOptional = true)
        // The key is resourceURI, in the singular, while the property is resourceURIs, so input
        // must use the singular key.
        element("resourceURI", ListSerializer(ResourceURISerializer).nullable.descriptor, isOptional = true)
        element("clickThroughURI", String.serializer().nullable.descriptor, isOptional = true)
    }

    @Suppress("UNCHECKED_CAST")
    override fun childSerializers(): Array<KSerializer<*>> {
        val serializers = OverlayProperties.serializers
        return arrayOf(
            (serializers[0] as KSerializer<OverlayType>).nullable, PositionSerializer, Size2.serializer(), GamPropertiesSerializer.nullable, (serializers[4] as KSerializer<List<ResourceURI>>).nullable, String.serializer().nullable
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): OverlayProperties {
        // The casts below are unchecked for the type argument, so a wrong serializer in those
        // slots would fail only when its value is used.
        val serializers = OverlayProperties.serializers
        var decoding = true
        // Bit mask of the elements read so far
        var seen: Int = 0
        var type: OverlayType? = null
        var position: Position? = null
        var size: Size2? = null
        var gamProperties: GamProperties? = null
        var resourceURIs: List<ResourceURI>? = null
        var clickThroughURI: String? = null

        val composite = decoder.beginStructure(descriptor)
        // Sequential formats supply all six elements in order, so every bit ends up set and type
        // keeps whatever was decoded, including null.
        if (composite.decodeSequentially()) {
            type = composite.decodeNullableSerializableElement(descriptor, 0, serializers[0] as KSerializer<OverlayType>, type)
            seen = (seen or 1)
            position = composite.decodeSerializableElement(descriptor, 1, PositionSerializer, position)
            seen = (seen or 2)
            size = composite.decodeSerializableElement(descriptor, 2, Size2.serializer(), size)
            seen = (seen or 4)
            gamProperties = composite.decodeNullableSerializableElement(descriptor, 3, GamPropertiesSerializer, gamProperties)
            seen = (seen or 8)
            resourceURIs = composite.decodeNullableSerializableElement(descriptor, 4, serializers[4] as KSerializer<List<ResourceURI>>, resourceURIs)
            seen = (seen or 16)
            clickThroughURI = composite.decodeNullableSerializableElement(descriptor, 5, String.serializer(), clickThroughURI)
            seen = (seen or 32)
        } else {
            while (decoding) {
                // Index -1 stops the loop; elements that never appear keep their null starting
                // values and leave their bits clear.
                val index = composite.decodeElementIndex(descriptor)
                when (index) {
                    -1 -> {
                        decoding = false
                    }
                     0 -> {
                        type = composite.decodeNullableSerializableElement(descriptor, 0, serializers[0] as KSerializer<OverlayType>, type)
                        seen = (seen or 1)
                    }
                     1 -> {
                        position = composite.decodeSerializableElement(descriptor, 1, PositionSerializer, position)
                        seen = (seen or 2)
                    }
                     2 -> {
                        size = composite.decodeSerializableElement(descriptor, 2, Size2.serializer(), size)
                        seen = (seen or 4)
                    }
                     3 -> {
                        gamProperties = composite.decodeNullableSerializableElement(descriptor, 3, GamPropertiesSerializer, gamProperties)
                        seen = (seen or 8)
                    }
                     4 -> {
                        resourceURIs = composite.decodeNullableSerializableElement(descriptor, 4, serializers[4] as KSerializer<List<ResourceURI>>, resourceURIs)
                        seen = (seen or 16)
                    }
                     5 -> {
                        clickThroughURI = composite.decodeNullableSerializableElement(descriptor, 5, String.serializer(), clickThroughURI)
                        seen = (seen or 32)
                    }
                     else -> {
                        throw SerializationException("An unknown field for index $index")
                    }
                }
            }
        }
        composite.endStructure(descriptor)
        // 6 covers bits 2 and 4, which stand for position and size. Example: seen = 33 (type and
        // clickThroughURI only) gives 33 and 6 = 0, so both position and size are reported
        // missing.
        if ((seen and 6) != 6) {
            throw MissingFieldException(listOf(1, 2).filter { seen and (1 shl it) == 0 }.map(descriptor::getElementName), descriptor.serialName)
        }
        // A clear bit 1 means the type key was absent, so the IMAGE default applies; a type that
        // is present but null stays null.
        return OverlayProperties(if ((seen and 1) == 0) OverlayType.IMAGE else type, position!!, size!!, gamProperties, resourceURIs, clickThroughURI)
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: OverlayProperties) {
        val serializers = OverlayProperties.serializers
        val output = encoder.beginStructure(descriptor)
        // type is written when the format wants defaults or when it differs from IMAGE, which
        // includes null, so a null type is written out and decodes back as null rather than IMAGE.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.type != OverlayType.IMAGE) {
            output.encodeNullableSerializableElement(descriptor, 0, serializers[0] as KSerializer<OverlayType>, value.type)
        }
        // position and size are always written because they have no default.
        output.encodeSerializableElement(descriptor, 1, PositionSerializer, value.position)
        output.encodeSerializableElement(descriptor, 2, Size2.serializer(), value.size)
        // The remaining optional elements are skipped when null unless defaults are requested,
        // which matches their null defaults on decode.
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.gamProperties != null) {
            output.encodeNullableSerializableElement(descriptor, 3, GamPropertiesSerializer, value.gamProperties)
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.resourceURIs != null) {
            output.encodeNullableSerializableElement(descriptor, 4, serializers[4] as KSerializer<List<ResourceURI>>, value.resourceURIs)
        }
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.clickThroughURI != null) {
            output.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.clickThroughURI)
        }
        output.endStructure(descriptor)
    }
}
