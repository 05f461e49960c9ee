/*
 * Suspending form of a player reset: the continuation, wrapped in BannerBinding, is passed as the
 * reset callback, and the caller stays suspended until it resumes.
 */
package com.valsafen.android.internal.ads.theoads.util

import com.valsafen.android.internal.player.ContentPlayer
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.coroutineScope

suspend fun ContentPlayer.resetPlayerSuspend() = coroutineScope {
    suspendCoroutine {
        PlayerResetAction(this@resetPlayerSuspend).invoke(BannerBinding(it))
    }
}
