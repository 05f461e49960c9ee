/*
 * Suspending form of SetSourceAction: the caller stays suspended until the reset-then-set-source
 * chain calls back, and the callback reaches the continuation through BannerBinding.
 */
package com.valsafen.android.internal.ads.theoads.util

import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.player.ContentPlayer
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.coroutineScope

suspend fun ContentPlayer.setSourceSuspend(source: SourceDescription, config: ValsaFenConfig) {
    return coroutineScope {
        suspendCoroutine { continuation ->
            SetSourceAction(this@setSourceSuspend, source, config).invoke(BannerBinding(continuation))
        }
    }
}
