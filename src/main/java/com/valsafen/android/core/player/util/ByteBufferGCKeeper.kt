package com.valsafen.android.core.player.util

import java.nio.ByteBuffer
import java.util.IdentityHashMap

/**
 * Utility to keep a strong reference to {@link java.nio.ByteBuffer ByteBuffer} in a {@link java.util.Map Map} for GC to work
 */
object ByteBufferGCKeeper {

    /**
     * Keyed by identity, because ByteBuffer equality compares remaining contents, so distinct
     * buffers could collide.
     */
    private val pool = IdentityHashMap<ByteBuffer, Unit>()

    @JvmStatic
    fun allocate(capacity: Int): ByteBuffer =
            ByteBuffer.allocateDirect(capacity).also {
                pool[it] = Unit
            }

    @JvmStatic
    fun unlink(buffer: ByteBuffer?) {
        // Null is ignored.
        buffer ?: return
        pool.remove(buffer)
    }
}
