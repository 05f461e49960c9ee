/*
 * Builds a NativeAesDecryptor without throwing: any construction exception, such as a rejected key
 * or IV, becomes a failed Result with the cause attached, and it is logged when logging is
 * enabled.
 */
package com.valsafen.android.core.player.drm

import android.util.Log
import com.valsafen.android.internal.common.TheoLogger
import com.valsafen.android.internal.util.Result
import java.nio.ByteBuffer

class NativeAesDecryptorFactory {
    companion object {
        @JvmStatic
        fun create(key: ByteBuffer, iv: ByteBuffer): Result<NativeAesDecryptor> {
            return try {
                val decryptor = NativeAesDecryptor(key, iv)
                Result.success(decryptor)
            } catch (ex: Exception) {
                if (TheoLogger.IS_LOGGING_ENABLED) {
                    Log.e("NativeAesFactory", "${ex.message}", ex)
                }
                Result.failure(Exception("Error during initialization of the AES128 decryptor.", ex))
            }
        }
    }
}
