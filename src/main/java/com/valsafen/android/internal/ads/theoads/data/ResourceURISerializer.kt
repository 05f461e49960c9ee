/*
 * Reads and writes ResourceURI as a four-element structure: type, default, phone and tv. All four
 * keys are required on decode because none is marked optional, so phone and tv may carry null but
 * must still appear. The Kotlin property defaultUri travels under the key default. Encoding always
 * writes all four and emits null for an absent phone or tv, so output from serialize decodes back
 * through deserialize.
 */
package com.valsafen.android.internal.ads.theoads.data

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
internal object ResourceURISerializer : GeneratedSerializer<ResourceURI> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.valsafen.android.internal.ads.theoads.data.ResourceURI") {
        element("type", String.serializer().descriptor)
        element("default", String.serializer().descriptor)
        // phone and tv are nullable but not optional, so a key that is left out is reported
        // missing instead of being read as null.
        element("phone", String.serializer().nullable.descriptor)
        element("tv", String.serializer().nullable.descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // One instance serves both plain string slots and, wrapped as nullable, the phone and tv
        // slots.
        val stringSerializer = String.serializer()
        return arrayOf(
            stringSerializer, stringSerializer, stringSerializer.nullable, stringSerializer.nullable
        )
    }

    override fun deserialize(decoder: Decoder): ResourceURI {
        var decoding = true
        // Bit mask of the elements read so far
        var seen: Int = 0
        var type: String? = null
        var defaultUri: String? = null
        var phone: String? = null
        var tv: String? = null

        val composite = decoder.beginStructure(descriptor)
        // Sequential formats supply all four elements in order, which sets all four bits.
        if (composite.decodeSequentially()) {
            type = composite.decodeStringElement(descriptor, 0)
            seen = (seen or 1)
            defaultUri = composite.decodeStringElement(descriptor, 1)
            seen = (seen or 2)
            phone = composite.decodeNullableSerializableElement(descriptor, 2, String.serializer(), phone)
            seen = (seen or 4)
            tv = composite.decodeNullableSerializableElement(descriptor, 3, String.serializer(), tv)
            seen = (seen or 8)
        } else {
            while (decoding) {
                // Returns -1 at the end; a repeated key overwrites its earlier value.
                val index = composite.decodeElementIndex(descriptor)
                when (index) {
                    -1 -> {
                        decoding = false
                    }
                     0 -> {
                        type = composite.decodeStringElement(descriptor, 0)
                        seen = (seen or 1)
                    }
                     1 -> {
                        defaultUri = composite.decodeStringElement(descriptor, 1)
                        seen = (seen or 2)
                    }
                     2 -> {
                        phone = composite.decodeNullableSerializableElement(descriptor, 2, String.serializer(), phone)
                        seen = (seen or 4)
                    }
                     3 -> {
                        tv = composite.decodeNullableSerializableElement(descriptor, 3, String.serializer(), tv)
                        seen = (seen or 8)
                    }
                     else -> {
                        throw SerializationException("An unknown field for index $index")
                    }
                }
            }
        }
        composite.endStructure(descriptor)
        // 15 covers all four bits. Example: input with type, default and phone but no tv leaves
        // seen at 7, so seen and 15 is 7 and the filter reports tv.
        if ((seen and 15) != 15) {
            throw MissingFieldException((0 until 4).filter { seen and (1 shl it) == 0 }.map(descriptor::getElementName), descriptor.serialName)
        }
        // phone and tv are passed without !! because null is a valid value for them once their
        // keys have been seen.
        return ResourceURI(type!!, defaultUri!!, phone, tv)
    }

    override fun serialize(encoder: Encoder, value: ResourceURI) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.type)
        output.encodeStringElement(descriptor, 1, value.defaultUri)
        val stringSerializer = String.serializer()
        // These are written even when null because the descriptor treats their keys as required.
        output.encodeNullableSerializableElement(descriptor, 2, stringSerializer, value.phone)
        output.encodeNullableSerializableElement(descriptor, 3, stringSerializer, value.tv)
        output.endStructure(descriptor)
    }
}
