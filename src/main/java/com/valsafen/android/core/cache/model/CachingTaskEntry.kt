/*
 * Cache record for a caching task, holding its id, source description, caching parameters and
 * progress object next to the key passed to Entry.
 */
package com.valsafen.android.core.cache.model

import com.valsafen.android.api.cache.CachingParameters
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.cache.CachingTaskProgressImpl

class CachingTaskEntry(
        key: String,
        val id: String,
        val sourceDescription: SourceDescription,
        val parameters: CachingParameters,
        val progress: CachingTaskProgressImpl
) : Entry(key) {
    companion object {
        /**
         * Fixed serialization version, so entries written earlier stay readable while it is
         * unchanged.
         */
        private const val serialVersionUID = 8397427865865237959L
    }
}
