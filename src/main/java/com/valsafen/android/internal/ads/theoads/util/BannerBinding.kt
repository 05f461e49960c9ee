package com.valsafen.android.internal.ads.theoads.util

import com.valsafen.android.internal.util.ResultCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Resumes the waiting coroutine when the player's call reports back. */
internal class BannerBinding(private val continuation: Continuation<Unit>) : ResultCallback<Void> {
    override fun onResult(result: Void?) = continuation.resume(Unit)
}
