/*
 * Describes one overlay: its type (IMAGE when absent), position, size, and optional GamProperties,
 * resource URI list and click-through URI. OverlayPropertiesSerializer casts entries 0 and 4 of
 * the serializers array to typed serializers, so that array's order must match the descriptor's
 * element order.
 */
package com.valsafen.android.internal.ads.theoads.data

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable(with = OverlayPropertiesSerializer::class)
internal data class OverlayProperties(val type: OverlayType? = OverlayType.IMAGE, val position: Position, val size: Size2, val gamProperties: GamProperties? = null, val resourceURIs: List<ResourceURI>? = null, val clickThroughURI: String? = null) {
    override fun toString(): String =
        "OverlayProperties(type=$type, position=$position, size=$size, gamProperties=$gamProperties, resourceURI=$resourceURIs, clickThroughURI=$clickThroughURI)"

    companion object {
        // Serializers per element index; null where the element's serializer is used directly
        val serializers: Array<KSerializer<*>?> = arrayOf(
            OverlayType.serializer(),
            null, null, null, ListSerializer(ResourceURISerializer), null
        )
    }
}
