/*
 * Holds an HTTP response body either as a blocking InputStream or as a Flow of byte chunks, and
 * converts either form into a whole byte array, a chunk flow or an InputStream. Both variants
 * carry a CoroutineScope, by default a new one on the IO dispatcher, and whole-body reads run
 * inside it.
 */
package com.valsafen.android.internal.http

import com.valsafen.android.internal.common.toByteArray
import com.valsafen.android.internal.common.toByteFlow
import com.valsafen.android.internal.common.toInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream

internal sealed class HTTPResponseBody(
    val scope: CoroutineScope
) {

    class ByteStream(
        val inputStream: InputStream,
        scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
    ) : HTTPResponseBody(scope) {
        override suspend fun toByteArray(): ByteArray =
            scope.async { inputStream.use(InputStream::readBytes) }.await()

        override fun toFlow(bufferSize: Int): Flow<ByteArray> =
            inputStream.toByteFlow(bufferSize, scope.coroutineContext)

        /**
         * An already buffered stream is returned as is, so bufferSize has no effect on it.
         */
        override fun toInputStream(bufferSize: Int): InputStream =
            if (inputStream is BufferedInputStream) inputStream
            else BufferedInputStream(inputStream, bufferSize)
    }

    class ByteFlow(
        val flow: Flow<ByteArray>,
        scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
    ) : HTTPResponseBody(scope) {
        override suspend fun toByteArray(): ByteArray =
            scope.async { flow.toByteArray() }.await()

        /**
         * The flow is returned unchanged, so bufferSize has no effect here.
         */
        override fun toFlow(bufferSize: Int): Flow<ByteArray> = flow

        @Throws(IOException::class)
        override fun toInputStream(bufferSize: Int): InputStream =
            flow.toInputStream(bufferSize, scope)
    }

    abstract suspend fun toByteArray(): ByteArray

    abstract fun toFlow(bufferSize: Int): Flow<ByteArray>

    @Throws(IOException::class)
    abstract fun toInputStream(bufferSize: Int): InputStream

}
