/*
 * Runs the cleanup action held in cleanupRef on cancellation, ignoring the cause.
 */
package com.valsafen.android.internal.ads.theoads.ima

import kotlin.jvm.internal.Ref

internal class CleanupInvoker(private val cleanupRef: Ref.ObjectRef<() -> Unit>) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        cleanupRef.element!!.invoke()
    }
}
