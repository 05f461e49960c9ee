/*
 * Gates log output by tag: a call writes to the Android log only when its tag is in the
 * enabled-tag set, and then forwards the same text to any registered listeners. Listener delivery
 * is asynchronous, on a coroutine scope bound to the main dispatcher, so the log call returns
 * before listeners run. Enabling or disabling tags writes a verbose notice and synchronously
 * informs every tag-enabled listener. Nothing is logged until some tag is enabled.
 */
package com.valsafen.android.internal.flow

import android.os.Build
import android.util.Log
import com.valsafen.android.api.util.Logger
import com.valsafen.android.internal.util.TagEnabledListener
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal object LoggerImpl : Logger {

    /**
     * Starts empty and is the only gate for every log method. Its copy-on-write backing lets it be
     * read and changed from different threads without extra locking.
     */
    private val enabledTags: MutableSet<String> = CopyOnWriteArraySet()

    @JvmStatic
    fun logDebug(tag: String, msg: String) {
        if (isTagEnabled(tag)) {
            Log.d(tag, msg)
            dispatchLog(Log.DEBUG, tag, msg)
        }
    }

    @JvmStatic
    fun logError(tag: String, msg: String) {
        if (isTagEnabled(tag)) {
            Log.e(tag, msg)
            dispatchLog(Log.ERROR, tag, msg)
        }
    }

    @JvmStatic
    fun logInfo(tag: String, msg: String) {
        if (isTagEnabled(tag)) {
            Log.i(tag, msg)
            dispatchLog(Log.INFO, tag, msg)
        }
    }

    @JvmStatic
    fun logVerbose(tag: String, msg: String) {
        if (isTagEnabled(tag)) {
            Log.v(tag, msg)
            dispatchLog(Log.VERBOSE, tag, msg)
        }
    }

    @JvmStatic
    fun logWarning(tag: String, msg: String) {
        if (isTagEnabled(tag)) {
            Log.w(tag, msg)
            dispatchLog(Log.WARN, tag, msg)
        }
    }

    /**
     * The lambda overloads call msg only after the tag check passes, so an expensive message is
     * never built for a disabled tag. The throwable goes to Logcat, but listeners receive only the
     * message text.
     */
    fun logDebug(tag: String, tr: Throwable, msg: () -> String) {
        if (isTagEnabled(tag)) {
            val message = msg()
            Log.d(tag, message, tr)
            dispatchLog(Log.DEBUG, tag, message)
        }

    }

    fun logError(tag: String, tr: Throwable, msg: () -> String) {
        if (isTagEnabled(tag)) {
            val message = msg()
            Log.e(tag, message, tr)
            dispatchLog(Log.ERROR, tag, message)
        }
    }

    fun logInfo(tag: String, tr: Throwable, msg: () -> String) {
        if (isTagEnabled(tag)) {
            val message = msg()
            Log.i(tag, message, tr)
            dispatchLog(Log.INFO, tag, message)
        }
    }

    fun logVerbose(tag: String, tr: Throwable, msg: () -> String) {
        if (isTagEnabled(tag)) {
            val message = msg()
            Log.v(tag, message, tr)
            dispatchLog(Log.VERBOSE, tag, message)
        }
    }

    fun logWarning(tag: String, tr: Throwable, msg: () -> String) {
        if (isTagEnabled(tag)) {
            val message = msg()
            Log.w(tag, message, tr)
            dispatchLog(Log.WARN, tag, message)
        }
    }

    fun logDebug(tag: String, msg: () -> String) {
        if (isTagEnabled(tag)) {
            val message = msg()
            Log.d(tag, message)
            dispatchLog(Log.DEBUG, tag, message)
        }
    }

    fun logError(tag: String, msg: () -> String) {
        if (isTagEnabled(tag)) {
            val message = msg()
            Log.e(tag, message)
            dispatchLog(Log.ERROR, tag, message)
        }
    }

    fun logInfo(tag: String, msg: () -> String) {
        if (isTagEnabled(tag)) {
            val message = msg()
            Log.i(tag, message)
            dispatchLog(Log.INFO, tag, message)
        }
    }

    fun logVerbose(tag: String, msg: () -> String) {
        if (isTagEnabled(tag)) {
            val message = msg()
            Log.v(tag, message)
            dispatchLog(Log.VERBOSE, tag, message)
        }
    }

    fun logWarning(tag: String, msg: () -> String) {
        if (isTagEnabled(tag)) {
            val message = msg()
            Log.w(tag, message)
            dispatchLog(Log.WARN, tag, message)
        }
    }

    /**
     * Unlike the other methods, this is not gated by enabled tags and does not reach listeners. It
     * writes one info entry under a fixed tag. Any exception raised while reading the properties
     * is printed and swallowed.
     */
    @JvmStatic
    fun printDeviceSpecification() {
        try {
            val message = StringBuilder().apply {
                appendLine("Device Information")

                appendLine("os.version: ${System.getProperty("os.version")}")
                appendLine("VERSION.SDK_INT (API level): ${Build.VERSION.SDK_INT}")
                appendLine("DEVICE: ${Build.DEVICE}")
                appendLine("MODEL: ${Build.MODEL}")
                appendLine("PRODUCT: ${Build.PRODUCT}")
                appendLine("VERSION.RELEASE: ${Build.VERSION.RELEASE}")
                appendLine("VERSION.INCREMENTAL: ${Build.VERSION.INCREMENTAL}")
                appendLine("BOARD: ${Build.BOARD}")
                appendLine("BOOTLOADER: ${Build.BOOTLOADER}")
                appendLine("BRAND: ${Build.BRAND}")
                appendLine("SUPPORTED_ABIS: ${Build.SUPPORTED_ABIS.joinToString()}")
                appendLine("DISPLAY: ${Build.DISPLAY}")
                appendLine("FINGERPRINT: ${Build.FINGERPRINT}")
                appendLine("HARDWARE: ${Build.HARDWARE}")
                appendLine("HOST: ${Build.HOST}")
                appendLine("ID: ${Build.ID}")
                appendLine("MANUFACTURER: ${Build.MANUFACTURER}")
                appendLine("TAGS: ${Build.TAGS}")
                appendLine("TIME: ${Build.TIME}")
                appendLine("TYPE: ${Build.TYPE}")
                appendLine("USER: ${Build.USER}")
            }.toString()

            Log.i("THEO_DeviceInfo", message)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Receives exceptions thrown by a listener inside a dispatch coroutine and logs them rather
     * than letting them surface as uncaught. Listeners after the failing one in that pass get
     * nothing for that message.
     */
    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.e("THEO_Logger", "Uncaught exception from log listener: ${exception.message}", exception)
        }
    }

    /**
     * Because of the main dispatcher, listener callbacks run on the main thread even when the log
     * call came from a background thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main + exceptionHandler)

    /**
     * The notice goes straight to Log.v under the tag itself, bypassing both the enabled check and
     * listener dispatch. Tag-enabled listeners are then called synchronously on the caller's
     * thread.
     */
    internal fun notifyTagDisabled(tag: String) {
        val logMessage = "Logs for $tag are DISABLED"
        Log.v(tag, logMessage)
        tagEnabledListeners.forEach { it.onTagDisabled(tag) }
    }

    internal fun notifyTagEnabled(tag: String) {
        val logMessage ="Logs for $tag are ENABLED"
        Log.v(tag, logMessage)
        tagEnabledListeners.forEach { it.onTagEnabled(tag) }
    }

    /**
     * The early return avoids launching a coroutine when nobody listens. Each listener gets the
     * generic log call and then the level-specific one. For example, Log.WARN leads to
     * log(Log.WARN, tag, message) followed by logWarning. A level outside the five matched here
     * reaches only log.
     */
    fun dispatchLog(logLevel: Int, tag: String, message: String) {
        if (listeners.isEmpty()) {
            return
        }

        scope.launch {
            // Iterating a CopyOnWriteArrayList uses a snapshot, so adding or removing a listener
            // during dispatch does not affect the current pass.
            listeners.forEach { logListener ->
                logListener.log(logLevel, tag, message)
                when (logLevel) {
                    // VERBOSE
                    Log.VERBOSE -> logListener.logVerbose(tag, message)
                    // DEBUG
                    Log.DEBUG -> logListener.logDebug(tag, message)
                    // INFO
                    Log.INFO -> logListener.logInfo(tag, message)
                    // WARN
                    Log.WARN -> logListener.logWarning(tag, message)
                    // ERROR
                    Log.ERROR -> logListener.logError(tag, message)
                }
            }
        }
    }

    /**
     * Matching is exact and case-sensitive against the enabled set.
     */
    fun isTagEnabled(tag: String): Boolean {
        return enabledTags.contains(tag)
    }

    private val listeners: CopyOnWriteArrayList<Logger.Listener> = CopyOnWriteArrayList()

    private val tagEnabledListeners: CopyOnWriteArrayList<TagEnabledListener> = CopyOnWriteArrayList()

    /**
     * Adding a tag-enabled listener ignores duplicates. addListener does not, so a Logger.Listener
     * added twice receives each message twice, and one remove drops one copy.
     */
    fun addTagEnabledListener(listener: TagEnabledListener) {
        if (!tagEnabledListeners.contains(listener)) {
            tagEnabledListeners.add(listener)
        }
    }

    fun removeTagEnabledListener(listener: TagEnabledListener) {
        tagEnabledListeners.remove(listener)
    }

    override fun addListener(listener: Logger.Listener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: Logger.Listener) {
        listeners.remove(listener)
    }

    /**
     * toSet collapses repeated tags so each is notified once. Notification happens before the tags
     * join enabledTags, so a listener calling isTagEnabled from onTagEnabled sees false for a tag
     * that was not already enabled.
     */
    override fun enableTags(vararg tags: String) {
        val tagSet = tags.toSet()
        tagSet.forEach { tag ->
            notifyTagEnabled(tag)
        }
        enabledTags.addAll(tagSet)
    }

    /**
     * Tags are removed before notification here, and a notice is sent even for tags that were
     * never enabled.
     */
    override fun disableTags(vararg tags: String) {
        val tagSet = tags.toSet()
        enabledTags.removeAll(tagSet)
        tagSet.forEach { tag ->
            notifyTagDisabled(tag)
        }
    }

    /**
     * This is the opposite order from enableTags: the tags are enabled first, then each one is
     * notified.
     */
    override fun enableAllTags() {
        val allTags = TagRegistry.allTags()
        enabledTags.addAll(allTags)
        allTags.forEach { tag -> notifyTagEnabled(tag) }
    }

    /**
     * Only currently enabled tags are notified, each before the set is cleared. A tag that was
     * never enabled gets no notice.
     */
    override fun disableAllTags() {
        enabledTags.forEach { tag -> notifyTagDisabled(tag) }
        enabledTags.clear()
    }
}
