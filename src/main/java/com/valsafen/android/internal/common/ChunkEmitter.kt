/*
 * Forwards bytes that a writer appends to the shared output stream, under the same mutex, to the
 * downstream collector. On each signal it copies and resets the buffer while locked, emits the
 * copy outside the lock, and repeats until a copy is empty.
 */
package com.valsafen.android.internal.common

import java.io.ByteArrayOutputStream
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.Mutex

internal class ChunkEmitter(
    private val outputLock: Mutex,
    private val collector: FlowCollector<ByteArray>,
    private val output: ByteArrayOutputStream
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        currentCoroutineContext().ensureActive()
        outputLock.lock()
        // Drain the buffered output until no more bytes are pending
        while (true) {
            val bytes = try {
                output.toByteArray().also {
                    output.reset()
                }
            } finally {
                // Released in finally so that a failing copy cannot leave the writer blocked on
                // the lock.
                outputLock.unlock()
            }
            currentCoroutineContext().ensureActive()
            if (bytes.isEmpty()) {
                return
            } else {
                collector.emit(bytes)
            }
            currentCoroutineContext().ensureActive()
            outputLock.lock()
        }
    }
}
