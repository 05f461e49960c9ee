/*
 * Converts UUIDs to 16 big-endian bytes. It also derives deterministic name-based UUIDs by SHA-1
 * hashing the namespace bytes followed by the UTF-8 name.
 */
package crypto.uuid

import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.UUID

object UuidUtils {
    fun toBytes(uuid: UUID): ByteArray {
        // ByteBuffer is big-endian by default, so the most significant bits fill bytes 0-7.
        val buffer = ByteBuffer.wrap(ByteArray(16))
        buffer.putLong(uuid.mostSignificantBits)
        buffer.putLong(uuid.leastSignificantBits)
        return buffer.array()
    }

    fun nameUuid(namespace: UUID, name: String): UUID {
        val digest = MessageDigest.getInstance("SHA-1")
        digest.update(toBytes(namespace))
        digest.update(name.toByteArray(Charsets.UTF_8))
        val hash = digest.digest()

        // Version 5 (name-based, SHA-1)
        hash[6] = (hash[6].toInt() and 0x0f or 0x50).toByte()

        // RFC 4122 variant
        hash[8] = (hash[8].toInt() and 0x3f or 0x80).toByte()

        // Only the first 16 of SHA-1's 20 bytes are read; for example, a byte 6 of 0xAB became
        // 0x5B above.
        val buffer = ByteBuffer.wrap(hash)
        val mostSigBits = buffer.long
        val leastSigBits = buffer.long

        return UUID(mostSigBits, leastSigBits)
    }
}
