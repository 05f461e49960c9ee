/*
 * Declares the paywall activity, which adds nothing to its base class, plus a process-wide holder
 * for an ExoPlayer disk cache. The cache is built in the app's cache directory on the first
 * request, and later calls get the same instance back.
 */
package com.mirivan.paywall.component

import android.content.Context
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache

internal class ComponentPaywallActivity : ComponentPaywallBaseActivity() {

    /**
     * A singleton object, so one cache is shared by every instance of the activity.
     */
    object CacheHolder {
        @JvmField
        var cache: SimpleCache? = null
        /**
         * Assigned only inside getOrCreateCache; reading either lateinit field before that first
         * call throws.
         */
        lateinit var leastRecentlyUsedCacheEvictor: LeastRecentlyUsedCacheEvictor
        lateinit var exoDatabaseProvider: StandaloneDatabaseProvider

        // Lazily creates the shared media cache (90 MB, least recently used eviction)
        @JvmStatic
        fun getOrCreateCache(context: Context): SimpleCache {
            return cache ?: run {
                // 90L * 1024 * 1024 is 94,371,840 bytes; the Long suffix keeps the multiplication
                // in Long.
                leastRecentlyUsedCacheEvictor = LeastRecentlyUsedCacheEvictor(
                    90L * 1024 * 1024
                )
                exoDatabaseProvider = StandaloneDatabaseProvider(context)
                cache = SimpleCache(
                    context.cacheDir,
                    leastRecentlyUsedCacheEvictor,
                    exoDatabaseProvider
                )
                cache!!
            }
        }
    }
}
