/*
 * Stores progressive media in the cache as one file per key under each task directory, at
 * cachePath + taskId + "/media/" + the MD5 of the key. createFile lays out that path and makes its
 * parent directories, append writes bytes into the file, getPathWithKey finds the first task
 * directory holding the key's file, and removeWithKey deletes that file from every task directory.
 * All file work runs on one shared IO-dispatched scope. The suspend methods wait on it with
 * async/await, while the callback overload hands results back on the main thread.
 */
package com.valsafen.android.core.cache.model.collection

import android.util.Log
import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.core.player.Callback
import com.valsafen.android.internal.common.FileUtil
import com.valsafen.android.internal.common.Md5Utils
import com.valsafen.android.internal.common.TheoLogger
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProgressiveCollection
internal constructor(private val cachePath: String) {
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
    private val currentDir = "media"

    fun getPathWithKey(key: String, callback: Callback<String>) {
        // Any Throwable from the lookup is reported as CACHE_SOURCE_ERROR on the main thread,
        // including one thrown by the callback's own onSuccess; a missing file counts as a success
        // with null.
        scope.launch {
            val result: String?
            try {
                result = getPathWithKey(key)
                withContext(Dispatchers.Main) {
                    callback.onSuccess(result)
                }
            } catch (error: Throwable) {
                withContext(Dispatchers.Main) {
                    callback.onError(ErrorCode.CACHE_SOURCE_ERROR, error.message)
                }
            }
        }
    }

    suspend fun getPathWithKey(key: String): String? {
        if (TheoLogger.IS_LOGGING_ENABLED) {
            Log.v("THEO_Cache", "ProgressiveCollection - getPathWithKey: $key")
        }

        // Returns the first cached file for this key that exists in any cache directory
        return scope.async {
            val directories = FileUtil.getDirectories(cachePath)
            if (directories != null) {
                // Directories are checked in the order getDirectories returns them, and the first
                // existing match wins: if task dirs t1 and t2 both hold the key's file, t1's path
                // is returned. A null directory list yields null.
                for (dir in directories) {
                    var filePath: String? = dir.path + "/" + currentDir + "/" + Md5Utils.md5(key)
                    if (!File(filePath).exists()) {
                        filePath = null
                    }
                    if (filePath != null) {
                        return@async filePath
                    }
                }
            }

            return@async null
        }.await()
    }

    private fun removeFromFile(path: String) {
        // Runs as its own job in scope rather than inside the caller's coroutine, so the caller
        // returns before the delete happens.
        this.scope.launch {
            val file = File(path)

            if (!file.exists()) return@launch

            try {
                file.delete()
                if (TheoLogger.IS_LOGGING_ENABLED) {
                    Log.v("THEO_Cache", "Deleting from file completed: $path")
                }
            } catch (exception: SecurityException) {
                if (TheoLogger.IS_LOGGING_ENABLED) {
                    Log.e("THEO_Cache", "SecurityException deleting file: $path | message: ${exception.message}")
                }
            }
        }
    }

    suspend fun append(file: File, data: ByteArray) {
        if (TheoLogger.IS_LOGGING_ENABLED) {
            Log.v("THEO_Cache", "ProgressiveCollection append: ${file.path}")
        }

        scope.async {
            FileUtil.write(file, data, true)
        }.await()
    }

    fun createFile(taskId: String, key: String): File {
        if (TheoLogger.IS_LOGGING_ENABLED) {
            Log.v("THEO_Cache", "ProgressiveCollection createFile: $key")
        }
        // cachePath is joined to taskId with no separator, so it needs a trailing one for the file
        // to sit inside a task directory.
        val filePath = this.cachePath + taskId + "/" + this.currentDir + "/" + Md5Utils.md5(key)
        val file = File(filePath)
        file.parentFile?.mkdirs()
        return file
    }

    suspend fun removeWithKey(key: String) {
        if (TheoLogger.IS_LOGGING_ENABLED) {
            Log.v("THEO_Cache", "ProgressiveCollection - remove: $key")
        }

        scope.async {
            val directories = FileUtil.getDirectories(cachePath)
            if (directories != null) {
                for (dir in directories) {
                    val filePath = dir.path + "/" + currentDir + "/" + Md5Utils.md5(key)
                    // Each delete is launched separately and not awaited, so removeWithKey can
                    // return while the files still exist.
                    removeFromFile(filePath)
                }
            }
        }.await()
    }
}
