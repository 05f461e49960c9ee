/*
 * Stores entries of type E as Java-serialized files, one per key, named by the MD5 of the key and
 * kept in the currentDir folder of every directory that FileUtil.getDirectories lists under
 * cachePath. Reads go through getEntryFromFile: getEntryWithKey opens only the hashed path in each
 * directory and stops at the first hit, while filter opens every file and applies a Condition.
 * Writes and deletes are launched without waiting, so a read started right after them may still
 * see the old files.
 */
package com.valsafen.android.core.cache.model.collection

import android.util.Log
import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.api.error.ValsaFenException
import com.valsafen.android.core.cache.model.Entry
import com.valsafen.android.core.player.Callback
import com.valsafen.android.internal.common.FileUtil
import com.valsafen.android.internal.common.Md5Utils
import com.valsafen.android.internal.common.TheoLogger.IS_LOGGING_ENABLED
import com.valsafen.android.internal.util.Condition
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class Collection<E : Entry> protected constructor(
    @JvmField protected val cachePath: String,
    @JvmField protected val currentDir: String
) {

    /**
     * One IO-dispatcher scope is shared by every read, write, delete and callback wrapper, so file
     * access never runs on the caller's thread.
     */
    protected val scope = CoroutineScope(Dispatchers.IO)

    suspend fun contains(key: String): Boolean {
        if (IS_LOGGING_ENABLED) {
            Log.v("THEO_Cache", "${this::class.java.simpleName} - contains: $key")
        }
        // Any failure while looking up the entry counts as "not contained"
        return try {
            getEntryWithKey(key) != null
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * This reads and deserializes every file, not just the hashed path. If the same key is stored
     * in more than one cache directory, every copy is returned.
     */
    suspend fun filterByKey(key: String): List<E> {
        if (IS_LOGGING_ENABLED) {
            Log.v("THEO_Cache", "${this::class.java.simpleName} - filterByKey: $key")
        }
        return filter {
            it.key == key
        }
    }

    suspend fun getAll(): List<E> {
        if (IS_LOGGING_ENABLED) {
            Log.v("THEO_Cache", "${this::class.java.simpleName} - getAll")
        }
        // A condition that is always true returns every entry that deserializes. Unreadable files
        // are dropped by mapNotNull in filter.
        return filter {
            true
        }
    }

    suspend fun getEntryWithKey(key: String): E? =
        scope.async {
            if (IS_LOGGING_ENABLED) {
                Log.v("THEO_Cache", "${this@Collection::class.java.simpleName} - getEntryWithKey: $key")
            }
            // If no directory listing is available, the result is null rather than an exception.
            val cacheDirectories = FileUtil.getDirectories(cachePath) ?: return@async null
            // The sequence is lazy, so find stops at the first directory whose file reads back.
            // For example, if the first directory has no file for the key, that read yields null
            // and only then is the second directory read.
            return@async cacheDirectories.asSequence()
                .map { it.path + "/" + currentDir + "/" + Md5Utils.md5(key) }
                .map { getEntryFromFile(it) }
                .find { it != null }
        }.await()

    /**
     * These callback forms return at once. Each wraps its suspend counterpart in run.
     */
    fun getEntryWithKey(key: String, callback: Callback<E>) = run(callback) { getEntryWithKey(key) }

    fun filterByKey(key: String, callback: Callback<List<E>>) = run(callback) { filterByKey(key) }

    fun getAll(callback: Callback<List<E>>) = run(callback) { getAll() }

    fun contains(key: String, callback: Callback<Boolean>) = run(callback) { contains(key) }

    abstract fun add(jsonEntry: String)

    /**
     * This returns before any file is removed. Every file in each currentDir is handed to
     * removeEntryFromFile, which starts its own coroutine.
     */
    fun clear() {
        if (IS_LOGGING_ENABLED) {
            Log.v("THEO_Cache", "${this::class.java.simpleName} - clear")
        }
        scope.launch {
            val cacheDirectories = FileUtil.getDirectories(cachePath) ?: return@launch
            return@launch cacheDirectories.asSequence()
                .flatMap { FileUtil.getFiles(it.path + "/" + currentDir + "/").orEmpty().toList() }
                .map { it.path }
                .forEach { removeEntryFromFile(it) }
        }
    }

    protected suspend fun filter(condition: Condition<E>) =
        scope.async {
            // A null listing, whether of the cache root or of a currentDir folder, becomes an
            // empty sequence, so a missing cache yields an empty list.
            FileUtil.getDirectories(cachePath).orEmpty().asSequence()
                .flatMap { FileUtil.getFiles(it.path + "/" + currentDir + "/").orEmpty().toList() }
                .map { it.path }
                .mapNotNull { getEntryFromFile(it) }
                .filter { condition.check(it) }
                .toList()
        }.await()

    @Suppress("UNCHECKED_CAST")
    protected open fun getEntryFromFile(path: String): E? {
        val file = File(path)
        if (!file.exists()) {
            return null
        }
        try {
            return FileInputStream(file).use { stream ->
                ObjectInputStream(stream).use { it.readObject() as E }
            }
        } catch (e: IOException) {
            if (IS_LOGGING_ENABLED) {
                Log.e("THEO_Cache", "IOException reading from file: $path | message: ${e.message}")
            }
        } catch (e: ClassNotFoundException) {
            if (IS_LOGGING_ENABLED) {
                Log.e("THEO_Cache", "ClassNotFoundException reading from file: $path | message: ${e.message}")
            }
        }
        return null
    }

    protected fun removeEntryFromFile(path: String) {
        scope.launch {
            val file = File(path)
            if (!file.exists()) {
                return@launch
            }
            try {
                // Only a SecurityException is caught. The Boolean returned by delete is not
                // checked.
                file.delete()
                if (IS_LOGGING_ENABLED) {
                    Log.v("THEO_Cache", "Deleting from file completed: $path")
                }
            } catch (e: SecurityException) {
                if (IS_LOGGING_ENABLED) {
                    Log.e("THEO_Cache", "SecurityException deleting file: $path | message: ${e.message}")
                }
            }
        }
    }

    /**
     * This deletes the hashed file for the key in every cache directory, each in its own launched
     * coroutine, and returns before any deletion happens.
     */
    open fun removeEntryWithKey(key: String) {
        if (IS_LOGGING_ENABLED) {
            Log.v("THEO_Cache", "${this::class.java.simpleName} - remove: $key")
        }
        scope.launch {
            FileUtil.getDirectories(cachePath)
                ?.forEach { cacheDirectory ->
                    val md5Path = cacheDirectory.path + "/" + currentDir + "/" + Md5Utils.md5(key)
                    return@forEach removeEntryFromFile(md5Path)
                } ?: return@launch
        }
    }

    /**
     * The callback always runs on the main thread. A ValsaFenException keeps its own code, and
     * any other failure is reported as CACHE_SOURCE_ERROR. Cancellation invokes no callback. A
     * null result is passed to onSuccess.
     */
    protected fun <T> run(callback: Callback<T>, task: suspend () -> T?) {
        scope.launch {
            try {
                val result = task()
                withContext(Dispatchers.Main) {
                    callback.onSuccess(result)
                }
            } catch (e: CancellationException) {
                // ignore job cancellation
            } catch (exception: ValsaFenException) {
                // This clause must stay before the Throwable catch, because that catch would also
                // match a ValsaFenException and replace its code with CACHE_SOURCE_ERROR.
                withContext(Dispatchers.Main) {
                    callback.onError(exception.code, exception.message)
                }
            } catch (throwable: Throwable) {
                withContext(Dispatchers.Main) {
                    callback.onError(ErrorCode.CACHE_SOURCE_ERROR, throwable.message)
                }
            }
        }
    }

    /**
     * The write runs asynchronously and replaces any file already at pathname. Only an IOException
     * is caught and logged.
     */
    protected open fun writeEntryToFile(pathname: String, entry: E) {
        scope.launch {
            val file = File(pathname)
            // This creates currentDir under a cache directory on the first write. Without it,
            // FileOutputStream would fail with an IOException when the parent folder is missing.
            file.parentFile?.mkdirs()
            try {
                FileOutputStream(file).use { stream ->
                    ObjectOutputStream(stream).use { outputStream ->
                        outputStream.writeObject(entry)
                        if (IS_LOGGING_ENABLED) {
                            Log.v("THEO_Cache", "Writing to file completed: $pathname")
                        }
                    }
                }
            } catch (e: IOException) {
                if (IS_LOGGING_ENABLED) {
                    Log.e("THEO_Cache", "IOException writing to file: $pathname | message: ${e.message}")
                }
            }
        }
    }

}
