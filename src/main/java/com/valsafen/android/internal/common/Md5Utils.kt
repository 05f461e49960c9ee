/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 16-byte digest as 32 lowercase hex
 * digits. If the platform has no MD5 provider, the checked exception is rethrown as a
 * RuntimeException.
 */
package com.valsafen.android.internal.common

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

internal object Md5Utils {

    fun md5(key: String): String {
        try {
            val digest = MessageDigest.getInstance("MD5")
            val bytes = digest.digest(key.toByteArray(StandardCharsets.UTF_8))
            val stringBuilder = StringBuilder(2 * bytes.size)
            for (i in bytes.indices) {
                val byte = bytes[i]
                // Masking with 0xFF maps a signed byte such as -1 to 255 ("ff") instead of "-1". A
                // byte of 10 gives "a", which the padding below turns into "0a".
                val hex: String = (byte.toInt() and 0xFF).toString(16)
                // Prepend a leading zero to pad hex value to always have 2 digits.
                if (hex.length < 2) {
                    stringBuilder.append("0")
                }
                stringBuilder.append(hex)
            }
            return stringBuilder.toString()
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        }
    }

}
