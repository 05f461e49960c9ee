/*
 * Decrypts AES-CBC data with PKCS5 padding through a javax.crypto Cipher that is set up once from
 * a key and IV. Callers pass chunks through update and finish with doFinal, which emits the last
 * block and strips the padding. doFinal reports failure as a Result, while update lets exceptions
 * propagate.
 */
package com.valsafen.android.core.player.drm

import android.util.Log
import com.valsafen.android.internal.common.TheoLogger
import com.valsafen.android.internal.util.Result
import java.nio.ByteBuffer
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class NativeAesDecryptor @Throws(
    InvalidAlgorithmParameterException::class,
    InvalidKeyException::class,
    NoSuchAlgorithmException::class,
    NoSuchPaddingException::class
) constructor(key: ByteBuffer, iv: ByteBuffer) {

    private val cipher: Cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")

    init {
        // Every ByteBuffer is read from its backing array, starting at arrayOffset for limit
        // bytes, so position is ignored and the buffer must be array-backed.
        val ivParams = IvParameterSpec(iv.array(), iv.arrayOffset(), iv.limit())
        val keySpecs = SecretKeySpec(key.array(), key.arrayOffset(), key.limit(), "AES")
        cipher.init(Cipher.DECRYPT_MODE, keySpecs, ivParams)
    }

    fun doFinal(): Result<ByteBuffer> {
        try {
            val data = ByteBuffer.wrap(cipher.doFinal())
            return Result.success(data)
        } catch (ex: Exception) {
             if (TheoLogger.IS_LOGGING_ENABLED) {
                Log.e("NativeAesDecryptor", "${ex.message}", ex)
            }
            return Result.failure(Exception("Error during AES128 decrypt.", ex))
        }
    }

    fun doFinal(data: ByteBuffer): Result<ByteBuffer> {
        try {
            // With no earlier update, 32 padded ciphertext bytes of a 20-byte plaintext decrypt
            // here to 20 bytes.
            val resData = ByteBuffer.wrap(cipher.doFinal(data.array(), data.arrayOffset(), data.limit()))
            return Result.success(resData)
        } catch (ex: Exception) {
            if (TheoLogger.IS_LOGGING_ENABLED) {
                Log.e("NativeAesDecryptor", "${ex.message}", ex)
            }
            return Result.failure(Exception("Error during AES128 decrypt.", ex))
        }
    }

    fun update(data: ByteBuffer): ByteBuffer {
        return ByteBuffer.wrap(cipher.update(data.array(), data.arrayOffset(), data.limit()))
    }
}
