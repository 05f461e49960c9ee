package com.valsafen.android.internal.common

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.PipedInputStream
import java.io.PipedOutputStream
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Transforms a flow of chunks into a byte array.
 */
public suspend fun Flow<ByteArray>.toByteArray(): ByteArray {
    val output = ByteArrayOutputStream(DEFAULT_BUFFER_SIZE)
    output.use {
        collect(output::write)
        return output.toByteArray()
    }
}

/**
 * Transforms the given data into a flow of byte array chunks using the specified read buffer size.
 * Chunks get emitted as they become available, while the reading of the [InputStream] is not
 * paused.
 */
public fun InputStream.toByteFlow(
    bufferSize: Int = DEFAULT_BUFFER_SIZE,
    context: CoroutineContext = Dispatchers.IO
): Flow<ByteArray> = flow {
    coroutineScope {
        val output = ByteArrayOutputStream(bufferSize)
        val outputLock = Mutex()

        // Conflated, so trySend never blocks the reader and several pending signals merge into
        // one; the collector then drains everything written so far, so one chunk may combine
        // several reads.
        val readerChannel = Channel<Unit>(Channel.CONFLATED)
        launch(context) {
            try {
                use {
                    ensureActive()
                    val bytes = ByteArray(bufferSize)
                    var n = read(bytes)
                    while (n >= 0) {
                        ensureActive()
                        // The lock keeps this write from landing between the collector's snapshot
                        // and reset, where those bytes would be lost.
                        outputLock.withLock {
                            output.write(bytes, 0, n)
                        }
                        readerChannel.trySend(Unit)
                        n = read(bytes)
                    }
                    ensureActive()
                    // Closing without a cause ends the collection below normally once the last
                    // signal is drained.
                    readerChannel.close()
                }
            } catch (c: CancellationException) {
                // Cancelling the channel stops the collector too; rethrowing keeps this coroutine
                // cancelled.
                readerChannel.cancel(c)
                throw c
            } catch (e: Exception) {
                // The collector rethrows this error from the flow.
                readerChannel.close(e)
            }
        }

        readerChannel
            .consumeAsFlow()
            .collect(ChunkEmitter(outputLock, this@flow, output))
    }
}

/**
 * Transforms the flow into an [InputStream], using the given buffer size for the pipe
 * buffer.
 *
 * An error raised while collecting the flow is rethrown by [InputStream.read].
 * Closing the stream cancels the collection.
 */
public fun Flow<ByteArray>.toInputStream(
    size: Int = DEFAULT_BUFFER_SIZE,
    scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
): InputStream {
    val errorRef = AtomicReference<Exception?>(null)
    val input = object : PipedInputStream(size) {
        @Synchronized
        override fun read(): Int {
            errorRef.get()?.let { throw it }
            val result = super.read()
            if (result == -1) {
                // The writer records its error before closing the pipe, so end-of-data is checked
                // again to report an error set after the first check.
                errorRef.get()?.let { throw it }
            }
            return result
        }

        // Assigned right after construction and before the stream is returned, so close() always
        // finds it.
        lateinit var job: Job;

        override fun close() {
            job.cancel()
            super.close()
        }
    }

    val output = PipedOutputStream(input)

    input.job = scope.launch {
        output.use {
            try {
                collect(PipeEmitter(output))
            } catch (_: CancellationException) {
                // cancellation is not reported to the reader
            } catch (e: Exception) {
                errorRef.set(e)
            }
        }
    }

    return input
}
