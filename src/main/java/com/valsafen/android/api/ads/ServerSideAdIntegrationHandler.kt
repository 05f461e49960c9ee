package com.valsafen.android.api.ads

import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.common.NotImplementedException

/**
 * Defaults: destroy, resetSource and skipAd throw NotImplementedException unless overridden, while
 * setSource returns its source unchanged.
 */
interface ServerSideAdIntegrationHandler {
    @Throws(NotImplementedException::class)
    suspend fun destroy() {
        throw NotImplementedException()
    }

    @Throws(NotImplementedException::class)
    suspend fun resetSource() {
        throw NotImplementedException()
    }

    suspend fun setSource(source: SourceDescription): SourceDescription {
        return source
    }

    @Throws(NotImplementedException::class)
    fun skipAd(ad: Ad) {
        throw NotImplementedException()
    }
}
