package com.valsafen.android.internal.ads.theoads.data

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object GamPropertiesSerializer : GeneratedSerializer<GamProperties> {
    /**
     * Element order fixes each name's index: "iu" is 0 and "sz" is 1. Passing false marks both as
     * required, so neither may be absent.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.valsafen.android.internal.ads.theoads.data.GamProperties", this, 2).apply {
        addElement("iu", false)
        addElement("sz", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        SizeConfigurationSerializer
    )

    override fun deserialize(decoder: Decoder): GamProperties {
        var decoding = true
        // Bit mask of the elements read so far
        var seen: Int = 0
        var adUnit: String? = null
        var adSize: SizeConfiguration? = null
        val composite = decoder.beginStructure(descriptor)
        // In sequential mode the format supplies every element in declaration order. Indices are
        // therefore read directly, without asking decodeElementIndex.
        if (composite.decodeSequentially()) {
            adUnit = composite.decodeStringElement(descriptor, 0)
            seen = (seen or 1)
            adSize = composite.decodeSerializableElement(descriptor, 1, SizeConfigurationSerializer, adSize)
            seen = (seen or 2)
        } else {
            while (decoding) {
                val index = composite.decodeElementIndex(descriptor)
                // -1 marks the end of the structure. Any index other than 0 or 1 throws.
                when (index) {
                    -1 -> {
                        decoding = false
                    }
                     0 -> {
                        adUnit = composite.decodeStringElement(descriptor, 0)
                        seen = (seen or 1)
                    }
                     1 -> {
                        adSize = composite.decodeSerializableElement(descriptor, 1, SizeConfigurationSerializer, adSize)
                        seen = (seen or 2)
                    }
                     else -> {
                        throw UnknownFieldException(index)
                    }
                }
            }
        }
        composite.endStructure(descriptor)
        // Mask 3 covers bits 0 and 1. If only "iu" is present, seen is 1 and the exception names
        // "sz" as missing.
        if ((seen and 3) != 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }
        // Neither !! can fail, because the mask check above has already thrown if either element
        // was unset.
        return GamProperties(adUnit!!, adSize!!)
    }

    override fun serialize(encoder: Encoder, value: GamProperties) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.adUnit)
        output.encodeSerializableElement(descriptor, 1, SizeConfigurationSerializer, value.adSize)
        output.endStructure(descriptor)
    }
}
