package com.valsafen.android.internal.drm4

import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromByteArray
import kotlinx.serialization.protobuf.ProtoBuf
import kotlinx.serialization.protobuf.ProtoNumber

@Serializable
internal data class WidevinePsshHeader(
    /**
     * Key ids, normally 16 bytes each, sometimes 32 bytes.
     */
    @ProtoNumber(2) val keyIds: List<ByteArray>,
) {
    companion object {
        /**
         * Keeps 16-byte key ids as they are, decodes 32-byte key ids from hex text
         * and drops key ids of any other length.
         */
        @OptIn(ExperimentalStdlibApi::class)
        fun normalizeKeyId(bytes: ByteArray): ByteArray? {
            return when (bytes.size) {
                16 -> bytes
                // A 32-byte id is read as 32 hex characters giving 16 bytes; hexToByteArray throws
                // on non-hex text.
                32 -> bytes.decodeToString().hexToByteArray(HexFormat.Default)
                else -> null
            }
        }

        fun decodeFromByteArray(bytes: ByteArray): WidevinePsshHeader {
            val widevinePsshHeader = ProtoBuf.decodeFromByteArray<WidevinePsshHeader>(bytes)

            // Ids of any other length are dropped, so keyIds can end up empty.
            return widevinePsshHeader.copy(keyIds = widevinePsshHeader.keyIds.mapNotNull {
                normalizeKeyId(it)
            })
        }
    }
}
