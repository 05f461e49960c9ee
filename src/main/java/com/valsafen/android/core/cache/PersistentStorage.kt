/*
 * Groups six persisted cache collections: caching tasks, licenses, manifests, segment metadata,
 * segments and progressives. Each is built eagerly, when this object is constructed, from one
 * cache directory that is derived from the given Context.
 */
package com.valsafen.android.core.cache

import android.content.Context
import com.valsafen.android.core.cache.model.collection.CachingTaskCollection
import com.valsafen.android.core.cache.model.collection.LicenseCollection
import com.valsafen.android.core.cache.model.collection.ManifestCollection
import com.valsafen.android.core.cache.model.collection.ProgressiveCollection
import com.valsafen.android.core.cache.model.collection.SegmentCollection
import com.valsafen.android.core.cache.model.collection.SegmentMetadataCollection
import com.valsafen.android.internal.cachingtasks.CacheDirectories

internal class PersistentStorage(context: Context) {

    /**
     * Resolved once per instance, and every collection below receives this same path, so all of
     * them persist under one directory.
     */
    private val cachePath = CacheDirectories.getCacheDirectory(context)

    val cachingTasks = CachingTaskCollection(cachePath)
    val licenses = LicenseCollection(cachePath)
    val manifests = ManifestCollection(cachePath)
    val segmentMetadata = SegmentMetadataCollection(cachePath)
    val segments = SegmentCollection(cachePath)
    val progressives = ProgressiveCollection(cachePath)
}
