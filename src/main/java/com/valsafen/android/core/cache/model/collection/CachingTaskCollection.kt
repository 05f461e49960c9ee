/*
 * Stores caching task entries as JSON files and reads them back, on top of a generic Collection
 * base. add(String) parses JSON into an entry. add(entry) then builds a per-task path from the
 * task id and an MD5 of the entry key, and writeEntryToFile serializes the entry inside a
 * coroutine on scope. getEntryFromFile reads synchronously and returns null for a missing file, an
 * I/O error or bad JSON. Removing an entry also deletes the task's directory, and the filter
 * methods hand their matches to a Callback through run.
 */
package com.valsafen.android.core.cache.model.collection

import android.util.Log
import com.valsafen.android.api.cache.CachingParameters
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.core.cache.model.CachingTaskEntry
import com.valsafen.android.core.player.Callback
import com.valsafen.android.internal.common.FileUtil
import com.valsafen.android.internal.common.TheoLogger
import com.valsafen.android.internal.common.Md5Utils
import com.valsafen.android.internal.util.gson.ValsaFenSerializer
import com.google.gson.JsonParseException
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.StandardCharsets

private const val TAG = "THEO_Cache"

class CachingTaskCollection(cachePath: String) :
        Collection<CachingTaskEntry>(cachePath, "cachingtasks") {

    override fun add(jsonEntry: String) {
        if (TheoLogger.IS_LOGGING_ENABLED) Log.v(TAG, "CachingTaskCollection add: $jsonEntry")
        // Parsing errors are not caught here, unlike in getEntryFromFile, so they reach the
        // caller.
        add(ValsaFenSerializer.fromJson(jsonEntry, CachingTaskEntry::class.java))
    }

    override fun getEntryFromFile(path: String): CachingTaskEntry? {
        val file = File(path)
        // A missing file gives null without logging; read and parse failures below also give null
        // but are logged.
        return if (!file.exists()) {
            null
        } else try {
            // The whole file is read into memory and decoded as UTF-8, the same charset the write
            // side uses; use closes the stream even if reading throws.
            ValsaFenSerializer.fromJson(String(FileInputStream(file).use { it.readBytes() },
                    StandardCharsets.UTF_8),
                    CachingTaskEntry::class.java)
        } catch (e: IOException) {
            if (TheoLogger.IS_LOGGING_ENABLED) Log.e(TAG, "IOException reading from file: $path | message: ${e.message}")
            null
        } catch (e: JsonParseException) {
            if (TheoLogger.IS_LOGGING_ENABLED) Log.e(TAG, "Unreadable entry in file: $path | message: ${e.message}")
            null
        }
    }

    override fun writeEntryToFile(pathname: String, entry: CachingTaskEntry) {
        // The write runs in a coroutine, so this can return before the file exists, and an
        // immediate read of the same path may return null.
        scope.launch {
            val file = File(pathname)
            // The mkdirs result is ignored; if directory creation fails, the FileOutputStream
            // below throws an IOException instead.
            file.parentFile?.mkdirs()

            try {
                // FileOutputStream truncates an existing file, so adding an entry with the same id
                // and key replaces the earlier one.
                FileOutputStream(file).use { stream ->
                    stream.write(ValsaFenSerializer.toJson(entry).toByteArray(StandardCharsets.UTF_8))

                    if (TheoLogger.IS_LOGGING_ENABLED) Log.v(TAG, "Writing to file completed: $pathname")
                }
            } catch (e: IOException) {
                // Write errors are only logged, and the caller is never told.
                if (TheoLogger.IS_LOGGING_ENABLED) Log.e(TAG, "IOException writing to file: $pathname | message: ${e.message}")
            }
        }
    }

    fun add(cachingTaskEntry: CachingTaskEntry) {
        if (TheoLogger.IS_LOGGING_ENABLED) Log.v(TAG, "CachingTaskCollection add: ${cachingTaskEntry.id}")
        val id = cachingTaskEntry.id
        // Hashing gives a file name of fixed hex length whatever characters the key holds, and
        // equal keys map to the same file.
        val key = Md5Utils.md5(cachingTaskEntry.key)
        // Entries are stored per task: <cachePath><taskId>/<currentDir>/<md5 of key>
        writeEntryToFile("$cachePath$id/$currentDir/$key", cachingTaskEntry)
    }

    // Deletes the whole directory of the task, including all of its stored entries.
    private fun removeTaskDir(id: String) {
        scope.launch {
            // No separator is added, so cachePath must end with one; for example "/cache/" + "t1"
            // gives "/cache/t1".
            val path = cachePath + id
            val file = File(path)
            if (!file.exists()) {
                return@launch
            }
            if (TheoLogger.IS_LOGGING_ENABLED) Log.v(TAG, "${this@CachingTaskCollection.javaClass.simpleName} - removingTask: $path")
            // Deletes the directory together with everything under it.
            FileUtil.deleteDirectory(file)
        }
    }

    override fun removeEntryWithKey(key: String) {
        // The key is removed through the base class first, then used as the task id whose
        // directory is deleted asynchronously.
        super.removeEntryWithKey(key)
        removeTaskDir(key)
    }

    fun filterByCachingParameters(parameters: CachingParameters,
                                  callback: Callback<List<CachingTaskEntry>>) {
        run(callback) {
            if (TheoLogger.IS_LOGGING_ENABLED) Log.v(TAG, "CachingTaskCollection - filterByCachingParameters: $parameters")
            // Matching uses the equals of CachingParameters, so only entries with equal parameters
            // are kept.
            filter { entry -> (entry.parameters == parameters) }
        }
    }

    fun filterById(id: String, callback: Callback<List<CachingTaskEntry>>) {
        run(callback) {
            if (TheoLogger.IS_LOGGING_ENABLED) Log.v(TAG, "CachingTaskCollection - filterById: $id")
            filter { entry -> (entry.id == id) }
        }
    }

    fun filterBySourceDescription(sourceDescription: SourceDescription,
                                  callback: Callback<List<CachingTaskEntry>>) {
        run(callback) {
            if (TheoLogger.IS_LOGGING_ENABLED) Log.v(TAG, "CachingTaskCollection - filterBySourceDescription: $sourceDescription")
            filter { entry -> (entry.sourceDescription == sourceDescription) }
        }
    }

}
