package com.valsafen.android.internal.drm4

import androidx.media3.extractor.mp4.PsshAtomUtil
import androidx.media3.common.C
import androidx.media3.common.DrmInitData
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID

/**
 * extract keyIds from pssh data
 * only Widevine pssh data supported
 */
internal fun extractKeyIds(pssh: PsshAtomUtil.PsshAtom): List<UUID> {
    // Other schemes give an empty list rather than an error.
    if (pssh.uuid != C.WIDEVINE_UUID) {
        return emptyList()
    }

    return WidevinePsshHeader
        .decodeFromByteArray(pssh.schemeData)
        .keyIds
        .map { bytesToUuid(it) }
}

/**
 * Reads the first 16 bytes as two big-endian longs. Extra bytes are ignored, and fewer than 16
 * throw BufferUnderflowException. For example, bytes 00 to 0F give
 * 00010203-0405-0607-0809-0a0b0c0d0e0f.
 */
fun bytesToUuid(byteArray: ByteArray): UUID {
    val buffer = ByteBuffer.wrap(byteArray)
    buffer.order(ByteOrder.BIG_ENDIAN)
    val mostSigBits = buffer.long
    val leastSigBits = buffer.long
    return UUID(mostSigBits, leastSigBits)
}


/**
 * iterates over the scheme data and extract keyIds. it
 * first checks for the schemeData to initiate a pssh parser
 *
 * if external key ids are provided, they will be used. otherwise
 * manually parses the bytes
 */
fun DrmInitData.getKeyIds(scheme: UUID): List<UUID> {
    val keys = ArrayList<UUID>()

    for (i in 0 until schemeDataCount) {
        val schemeData = this[i]
        // Only scheme data for the requested scheme contributes keys.
        if (schemeData.uuid != scheme) {
            continue
        }

        val schemeDatabytes: ByteArray? = schemeData.data
        if (schemeDatabytes != null) {
            // Data that cannot be parsed gives null and is skipped without error.
            val parsedData = PsshAtomUtil.parsePsshAtom(schemeDatabytes);

            if (parsedData != null) {

                /**
                 * if the external parser extract keys
                 */
                val parsedKeyIds = parsedData.keyIds

                if (parsedKeyIds != null) {
                    keys.addAll(parsedKeyIds)
                    continue
                }

                /**
                 * assume that the data is pssh
                 * and extract key ides
                 */
                val extractedKeyids = extractKeyIds(parsedData)
                keys.addAll(extractedKeyids)
            }
        }
    }

    // Duplicate key ids from several scheme data entries are kept.
    return keys.toList()
}


/**
 * return true if any of the scheme data matches with the widevine uuid and scheme data
 * has a data
 */
internal fun DrmInitData.hasNonNullWidevineSchemaData(): Boolean {
    for (i in 0 until schemeDataCount) {
        val schemeData = this[i]
        if (schemeData.matches(C.WIDEVINE_UUID) && schemeData.hasData()) {
            return true
        }
    }
    return false
}
