/*
 * Adapts DiskLruCache to the Cache2 interface, hashing each key before it reaches the underlying
 * cache and wrapping its editors and snapshots. Each entry holds two files, metadata at index 0
 * and data at index 1.
 */
package diskcache

import kotlinx.coroutines.CoroutineDispatcher
import pi.C_2
import pi.i_2
import pi.m_2

internal class DiskCache(
    val maxSize: Long,
    val directory: C_2,
    override val fileSystem: m_2,
    dispatcher: CoroutineDispatcher
) : Cache2 {
    companion object;

    /**
     * valueCount of 2 is what makes file(0) and file(1) valid indices in Editor and Snapshot.
     */
    private val cache = DiskLruCache(
        fileSystem,
        directory,
        dispatcher,
        maxSize,
        1,
        valueCount = 2
    )

    // Cache entries are stored under the MD5 hex digest of the key
    private fun hashKey(key: String): String = i_2.l.e(key).D().m()

    override fun edit(key: String): Cache2.CacheEditor? {
        return cache.edit(hashKey(key))?.let(::Editor)
    }

    override fun get(key: String): Cache2.CacheSnapshot? {
        return cache.get(hashKey(key))?.let(::Snapshot)
    }

    private class Editor(private val editor: DiskLruCache.DiskLruCacheEditor) : Cache2.CacheEditor {
        override fun abort() {
            editor.abort()
        }

        /**
         * Commits the edit and wraps the resulting snapshot, or returns null when commitAndGet
         * yields none.
         */
        override fun snapshot(): Cache2.CacheSnapshot? {
            return editor.commitAndGet()?.let(::Snapshot)
        }

        override val data: C_2 get() = editor.file(1)
        override val metadata: C_2 get() = editor.file(0)
    }

    private class Snapshot(private val snapshot: DiskLruCache.DiskLruCacheSnapshot) :
        Cache2.CacheSnapshot {
        override fun edit(): Cache2.CacheEditor? {
            // Wraps whatever editor closeAndEdit returns; a null result gives null.
            return snapshot.closeAndEdit()?.let(::Editor)
        }

        override val data: C_2 get() = snapshot.file(1)
        override val metadata: C_2 get() = snapshot.file(0)

        override fun close() {
            snapshot.close()
        }

    }

}
