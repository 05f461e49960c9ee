/*
 * Feeds a flow's chunks into a piped stream so that a reader on the other end receives them, with
 * cancellation checked before each write.
 */
package com.valsafen.android.internal.common

import java.io.PipedOutputStream
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector

/**
 * Writes each chunk into [pos] and flushes it.
 */
internal class PipeEmitter(private val pos: PipedOutputStream) : FlowCollector<ByteArray> {
    override suspend fun emit(value: ByteArray) {
        currentCoroutineContext().ensureActive()
        pos.write(value)
        // Flushing notifies a reader that is blocked on the connected pipe.
        pos.flush()
    }
}
