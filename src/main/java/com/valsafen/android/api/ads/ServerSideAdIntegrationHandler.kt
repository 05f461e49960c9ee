package com.valsafen.android.api.ads

import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.common.NotImplementedException as LaunchContextStore

/**
 * Defaults: destroy, resetSource and skipAd throw LaunchContextStore unless overridden, while
 * setSource returns its source unchanged.
 */
interface ServerSideAdIntegrationHandler {
    @Throws(LaunchContextStore::class)
    suspend fun destroy() {
        throw LaunchContextStore()
    }

    @Throws(LaunchContextStore::class)
    suspend fun resetSource() {
        throw LaunchContextStore()
    }

    suspend fun setSource(source: SourceDescription): SourceDescription {
        return source
    }

    @Throws(LaunchContextStore::class)
    fun skipAd(ad: Ad) {
        throw LaunchContextStore()
    }
}
