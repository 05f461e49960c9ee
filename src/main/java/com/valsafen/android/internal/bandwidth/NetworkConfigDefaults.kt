/*
 * Holds one NetworkConfiguration built with builder defaults, used for fallback values, plus the
 * default manifest retry count.
 */
package com.valsafen.android.internal.bandwidth

import com.valsafen.android.api.player.NetworkConfiguration

internal object NetworkConfigDefaults {
    private val defaultNetworkConfiguration: NetworkConfiguration = NetworkConfiguration.Builder().build()

    fun getDefaultNetworkConfiguration(): NetworkConfiguration = defaultNetworkConfiguration

    const val DEFAULT_MIN_MANIFEST_RETRY_COUNT = 3
}
