/*
 * Converts byte data between three forms: a Flow of chunks gathered into one array, an InputStream
 * turned into a Flow of chunks, and a Flow turned back into an InputStream. The stream-to-flow
 * path runs a reader coroutine that fills a mutex-guarded buffer and signals a conflated channel,
 * which the collector drains and emits. The flow-to-stream path launches a collector that writes
 * into a pipe. Failures reach the reading side through a shared reference.
 */
package com.valsafen.android.internal.flow

import zh.X_2
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.PipedInputStream
import java.io.PipedOutputStream
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Joins every chunk in collection order; the buffer grows past its initial size as needed.
 */
suspend fun Flow<ByteArray>.toByteArray() = ByteArrayOutputStream(DEFAULT_BUFFER_SIZE).use { out ->
    collect {
        out.write(it)
    }
    out.toByteArray()
}

fun InputStream.toByteFlow(bufferSize: Int = DEFAULT_BUFFER_SIZE, context: CoroutineContext = X_2.b()) = flow {
    // The flow completes only after the reader coroutine launched here finishes or fails.
    coroutineScope {
        val buffer = ByteArrayOutputStream(bufferSize)
        val mutex = Mutex()
        // The reader only signals that new data is in the shared buffer; the collector drains it.
        val readerChannel = Channel<Unit>(Channel.CONFLATED)
        launch(context) {
            val input = this@toByteFlow
            try {
                input.use {
                    ensureActive()
                    val tmp = ByteArray(bufferSize)
                    var read: Int
                    // The loop stops only when read returns -1; a read of 0 bytes writes nothing
                    // but still sends a signal.
                    while (it.read(tmp).also { read = it } >= 0) {
                        ensureActive()
                        mutex.withLock {
                            buffer.write(tmp, 0, read)
                        }
                        // On a conflated channel trySend never suspends, so signals sent while the
                        // collector is busy merge into one.
                        readerChannel.trySend(Unit)
                    }
                    ensureActive()
                    readerChannel.close()
                }
            } catch (ex: CancellationException) {
                readerChannel.cancel(ex)
                throw ex
            } catch (ex: Exception) {
                // Closing with the cause makes the collector below rethrow the failure downstream.
                readerChannel.close(ex)
            }
        }
        readerChannel.consumeAsFlow().collect {
            // One signal may cover several writes, so this drains until a swap returns an empty
            // array.
            while (true) {
                currentCoroutineContext().ensureActive()
                val array = mutex.withLock {
                    // Copying and resetting under one lock keeps any write from falling between
                    // the two.
                    buffer.toByteArray().apply { buffer.reset() }
                }
                currentCoroutineContext().ensureActive()
                if (array.isNotEmpty()) {
                    emit(array)
                } else {
                    break
                }
            }
        }
    }
}

fun Flow<ByteArray>.toInputStream(bufferSize: Int = DEFAULT_BUFFER_SIZE, scope: CoroutineScope = CoroutineScope(
    X_2.b())): InputStream {
    lateinit var job: Job
    val error = AtomicReference<Exception?>(null)
    val input = object : PipedInputStream(bufferSize) {
        @Synchronized
        override fun read(): Int {
            error.get()?.let { throw it }
            val value = super.read()
            // End of stream may come from the writer closing after a failure, so the error is
            // checked again.
            if (value == -1) {
                error.get()?.let { throw it }
            }
            return value
        }

        override fun close() {
            // Cancels the producer so it stops writing into a pipe that nobody reads.
            job.cancel()
            super.close()
        }
    }
    val output = PipedOutputStream(input)
    // Writes block once the pipe's bufferSize bytes are full, until the reader takes some.
    job = scope.launch {
        output.use {
            try {
                collect { array ->
                    currentCoroutineContext().ensureActive()
                    output.write(array)
                    output.flush()
                }
            } catch (ignore: CancellationException) {
            } catch (ex: Exception) {
                // The output is still closed by use, so the reader reaches end of stream and then
                // sees this error.
                error.set(ex)
            }
        }
    }
    return input
}
