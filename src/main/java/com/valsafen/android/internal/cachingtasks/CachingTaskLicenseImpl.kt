/*
 * Adapts the public license-renewal interface to a caching task: the no-argument renew passes null
 * to the task, while the other overload forwards the given DRM configuration.
 */
package com.valsafen.android.internal.cachingtasks

import com.valsafen.android.api.cache.CachingTaskLicense
import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.internal.cache.CachingTaskImpl

internal class CachingTaskLicenseImpl(private val cachingTask: CachingTaskImpl) : CachingTaskLicense {

    override fun renew() {
        cachingTask.renew(null)
    }

    override fun renew(drmConfiguration: DRMConfiguration) {
        cachingTask.renew(drmConfiguration)
    }
}
