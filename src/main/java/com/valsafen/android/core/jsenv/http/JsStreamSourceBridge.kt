/*
 * Receives body chunks from HttpStreamReaderThread through its shared buffer, followed by a close
 * or an error.
 */
package com.valsafen.android.core.jsenv.http

import java.nio.ByteBuffer

internal interface JsStreamSourceBridge {
    fun getBuffer(): ByteBuffer?

    fun onBytes(nbBytes: Int)

    fun onClose()

    fun onError(error: ErrorType, message: String?)
}
