/*
 * Wraps android.util.Log with one process-wide minimum priority and an optional thread-name prefix
 * on messages. Every tag is prefixed with TAG_PREFIX, and setConfig changes both settings for all
 * later calls.
 */
package reactnative.util

import android.util.Log

internal object Logger2 {

    private val TAG_PREFIX = "RNV"

    private var includeThreadName = true

    // android.util.Log priority; messages below it are dropped
    private var level = Log.WARN

    @JvmStatic
    fun debug(tag: String, msg: String) {
        // With the default WARN level debug output stays off until setConfig lowers the level.
        if (level <= Log.DEBUG) {
            Log.d(tagTrail(tag), msgTrail(msg))
        }
    }

    @JvmStatic
    fun error(tag: String, msg: String) {
        if (level <= Log.ERROR) {
            Log.e(tagTrail(tag), msgTrail(msg))
        }
    }

    private fun msgTrail(s: String) = if (includeThreadName) "[${Thread.currentThread().name}] $s" else s

    private fun tagTrail(s: String) = "$TAG_PREFIX$s"

    @JvmStatic
    fun printStack() {
        if (level <= Log.VERBOSE) {
            Exception().printStackTrace()
        }
    }

    @JvmStatic
    fun setConfig(level: Int, includeThreadName: Boolean) {
        this.level = level
        this.includeThreadName = includeThreadName
    }

    @JvmStatic
    fun warn(tag: String, msg: String) {
        if (level <= Log.WARN) {
            Log.w(tagTrail(tag), msgTrail(msg))
        }
    }

    @JvmStatic
    fun wtf(tag: String, msg: String) {
        // Logs regardless of level; the following stack trace prints only when level is VERBOSE or
        // lower.
        Log.wtf(tagTrail(tag), "--------------->" + msgTrail(msg))
        printStack()
    }
}
