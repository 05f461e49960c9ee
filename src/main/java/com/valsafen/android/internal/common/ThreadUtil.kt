/*
 * Runs work on the thread of one Looper through a Handler bound to it. Callers can post work, run
 * it inline when already on that thread, or run it and block until it has finished there. A token
 * passed when posting lets pending work be removed later. Static helpers check for the main thread
 * and build instances.
 */
package com.valsafen.android.internal.common

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import kotlin.jvm.internal.Ref

internal class ThreadUtil private constructor(private val looper: Looper) {

    private val handler: Handler = Handler(looper)

    // Runs the wrapped runnable and wakes up the thread waiting for its completion.
    private class BlockingRunnable(
        private val runnable: Runnable,
        private val done: Ref.BooleanRef
    ) : Runnable {
        // The flag is set and notify is called inside the monitor the waiter holds, so the waiter
        // either sees the flag before it waits or is woken.
        override fun run() {
            synchronized(this) {
                runnable.run()
                done.element = true
                (this as Object).notify()
            }
        }
    }

    @JvmOverloads
    fun post(runnable: Runnable, token: Any? = null) {
        // postAtTime with the current uptime runs as soon as possible, like post, but attaches the
        // token so removeCallbacks can match it.
        if (token != null) {
            val now = SystemClock.uptimeMillis()
            handler.postAtTime(runnable, token, now)
        } else {
            handler.post(runnable)
        }
    }

    fun runOrPost(runnable: Runnable) {
        runOrPost(runnable, null)
    }

    fun runOrPost(runnable: Runnable, token: Any?) {
        if (isCurrentThread()) {
            runnable.run()
        } else {
            post(runnable, token)
        }
    }

    fun runOrPostBlocking(runnable: Runnable) {
        runOrPostBlocking(runnable, null)
    }

    /**
     * Runs inline on the looper thread, since posting and waiting there would block the very
     * thread that must run the work.
     */
    fun runOrPostBlocking(runnable: Runnable, token: Any?) {
        if (isCurrentThread()) {
            runnable.run()
        } else {
            val done = Ref.BooleanRef()
            val blockingRunnable = BlockingRunnable(runnable, done)
            try {
                post(blockingRunnable, token)
                synchronized(blockingRunnable) {
                    // Looping on the flag covers spurious wakeups and the case where the runnable
                    // finishes before wait is reached.
                    while (!done.element) {
                        (blockingRunnable as Object).wait()
                    }
                }
            } catch (ex: InterruptedException) {
                // On interrupt the pending runnable is withdrawn and the interrupt status is
                // restored, so the work may never run.
                handler.removeCallbacks(blockingRunnable, token)
                Thread.currentThread().interrupt()
            }
        }
    }

    fun isCurrentThread(): Boolean {
        return Looper.myLooper() == looper
    }

    /**
     * Passing null removes every pending callback and message on this handler.
     */
    fun clearCallbacksAndMessages() {
        handler.removeCallbacksAndMessages(null)
    }

    fun postDelayed(runnable: Runnable, delayMillis: Long) {
        handler.postDelayed(runnable, delayMillis)
    }

    companion object {

        @JvmOverloads
        fun assertMainThread(message: String = "Not on main thread") {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw IllegalStateException(message)
            }
        }

        fun isMainThread(): Boolean {
            return Looper.myLooper() == Looper.getMainLooper()
        }

        @JvmStatic
        fun createMainThreadUtil(): ThreadUtil {
            return ThreadUtil(Looper.getMainLooper())
        }

        @JvmStatic
        fun createThreadUtil(looper: Looper): ThreadUtil {
            return ThreadUtil(looper)
        }
    }
}
