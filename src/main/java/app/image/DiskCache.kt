/*
 * Holds cached image data tied to a directory, which must exist as a directory or construction
 * throws. The source starts as the one passed in and is otherwise opened from path and then kept
 * for reuse. Reading source and closing are synchronized, and after close, reading source throws
 * IllegalStateException.
 */
package app.image

import java.io.File
import pi.C_2
import pi.h_2
import pi.m_2
import pi.x_2

internal class DiskCache(
    initialSource: h_2,
    private val directory: File,
    override val metadata: Cache2.Metadata,
) : Cache2() {

    private var closed = false
    private var path: C_2? = null
    private var cachedSource: h_2? = initialSource

    init {
        if (!directory.isDirectory) {
            throw IllegalArgumentException("cacheDirectory must be a directory.")
        }
    }

    private fun checkNotClosed() {
        if (closed) {
            throw IllegalStateException("closed")
        }
    }

    @get:Synchronized
    override val source: h_2
        get() {
            checkNotClosed()
            return cachedSource ?: x_2.d(fileSystem.s(path!!)).apply {
                cachedSource = this
            }
        }

    val fileSystem: m_2
        get() = m_2.b

    @Synchronized
    override fun close() {
        closed = true
        // close marks the cache closed first, then hands the held source and any path to cleanup
        // calls.
        cachedSource?.let { i5.k_2.d(it) }
        path?.let(fileSystem::h)
    }
}
