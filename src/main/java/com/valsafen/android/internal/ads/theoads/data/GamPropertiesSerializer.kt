/*
 * Converts GamProperties to and from any kotlinx.serialization format as a two-element structure,
 * iu for adUnit and sz for adSize, and both are required. The descriptor, childSerializers,
 * deserialize and serialize all use element indices 0 and 1, so their order must stay aligned.
 * Decoding records each element it reads in a bit mask and rejects input that lacks either one.
 */
package com.valsafen.android.internal.ads.theoads.data

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
internal object GamPropertiesSerializer : GeneratedSerializer<GamProperties> {
    /**
     * The serial name is the class's full name, and the element names are the keys that formats
     * write and read.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.valsafen.android.internal.ads.theoads.data.GamProperties") {
        element("iu", String.serializer().descriptor)
        element("sz", SizeConfiguration.serializer().descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        SizeConfiguration.serializer()
    )

    override fun deserialize(decoder: Decoder): GamProperties {
        var decoding = true
        // Bit mask of the elements read so far
        var seen: Int = 0
        var adUnit: String? = null
        var adSize: SizeConfiguration? = null
        val composite = decoder.beginStructure(descriptor)
        // When the format delivers every element in declaration order, both are read directly and
        // both bits are set, so the missing-field check always passes on this path.
        if (composite.decodeSequentially()) {
            adUnit = composite.decodeStringElement(descriptor, 0)
            seen = (seen or 1)
            adSize = composite.decodeSerializableElement(descriptor, 1, SizeConfiguration.serializer(), adSize)
            seen = (seen or 2)
        } else {
            while (decoding) {
                // Index -1 ends the structure; if the format yields the same index twice, the
                // later value replaces the earlier one.
                val index = composite.decodeElementIndex(descriptor)
                when (index) {
                    -1 -> {
                        decoding = false
                    }
                     0 -> {
                        adUnit = composite.decodeStringElement(descriptor, 0)
                        seen = (seen or 1)
                    }
                     1 -> {
                        adSize = composite.decodeSerializableElement(descriptor, 1, SizeConfiguration.serializer(), adSize)
                        seen = (seen or 2)
                    }
                     else -> {
                        throw SerializationException("An unknown field for index $index")
                    }
                }
            }
        }
        composite.endStructure(descriptor)
        // Example: input with only sz leaves seen at 2, so seen and 3 is 2, not 3, and the filter
        // reports iu as the missing element name.
        if ((seen and 3) != 3) {
            throw MissingFieldException((0 until 2).filter { seen and (1 shl it) == 0 }.map(descriptor::getElementName), descriptor.serialName)
        }
        return GamProperties(adUnit!!, adSize!!)
    }

    override fun serialize(encoder: Encoder, value: GamProperties) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.adUnit)
        output.encodeSerializableElement(descriptor, 1, SizeConfiguration.serializer(), value.adSize)
        output.endStructure(descriptor)
    }
}
