/*
 * Filesystem helpers: recursive deletion that removes children before their parent, listing the
 * immediate subdirectories or regular files of a path, and writing a byte array to a file. The
 * listing helpers return null when the path does not exist, and write logs an IOException instead
 * of passing it to the caller.
 */
package com.valsafen.android.internal.common

import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

internal object FileUtil {

    @JvmStatic
    fun isDirectoryFile(file: File): Boolean {
        return file.isDirectory
    }

    @JvmStatic
    fun isRegularFile(file: File): Boolean {
        return file.isFile
    }

    fun deleteRecursive(fileOrDirectory: File) {
        // File.list() returns null for a plain file or on an I/O error, so a file skips the loop
        // and is deleted directly.
        val children = fileOrDirectory.list()
        if (children != null) {
            for (child in children) {
                deleteRecursive(File(fileOrDirectory, child))
            }
        }
        fileOrDirectory.delete()
    }

    fun deleteDirectory(directory: File) {
        deleteRecursive(directory)
        directory.delete()
    }

    fun getDirectories(path: String): Array<File>? {
        val directory = File(path)
        if (!directory.exists()) return null
        // listFiles also returns null when the path exists but is not a directory, or on an I/O
        // error.
        return directory.listFiles { file: File -> isDirectoryFile(file) }
    }

    fun getFiles(path: String): Array<File>? {
        val cacheDirectory = File(path)
        if (!cacheDirectory.exists()) return null
        return cacheDirectory.listFiles { file: File -> isRegularFile(file) }
    }

    fun write(file: File, content: ByteArray, append: Boolean) {
        try {
            // use closes the stream even if write throws; append set to false truncates the file
            // before writing.
            FileOutputStream(file, append).use { output -> output.write(content) }
        } catch (e: IOException) {
            // The exception is not rethrown, so callers cannot tell whether the write succeeded.
            if (TheoLogger.IS_LOGGING_ENABLED) {
                Log.e(
                    "FileUtil",
                    "IOException writing to file: " + file.path + " | message: " + e.message
                )
            }
        }
    }

}
