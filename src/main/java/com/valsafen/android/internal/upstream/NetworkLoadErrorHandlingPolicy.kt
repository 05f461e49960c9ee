package com.valsafen.android.internal.upstream

import androidx.media3.common.C
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy.LoadErrorInfo
import com.valsafen.android.api.player.NetworkConfiguration

/**
 * Retries failed loads as the player's network configuration says: up to maxRetries times (Media3's
 * default when unset), waiting minimumBackOff ms and doubling the wait each time, never more than
 * maximumBackOff ms. Errors Media3 treats as fatal are not retried.
 */
internal class NetworkLoadErrorHandlingPolicy(private val configuration: NetworkConfiguration?) :
    DefaultLoadErrorHandlingPolicy(configuration?.maxRetries ?: DEFAULT_MIN_LOADABLE_RETRY_COUNT) {

    override fun getRetryDelayMsFor(loadErrorInfo: LoadErrorInfo): Long {
        val default = super.getRetryDelayMsFor(loadErrorInfo)
        val configuration = configuration ?: return default
        if (default == C.TIME_UNSET) return default
        val doubling = 1L shl (loadErrorInfo.errorCount - 1).coerceIn(0, 30)
        return (configuration.minimumBackOff * doubling).coerceAtMost(configuration.maximumBackOff)
    }
}
