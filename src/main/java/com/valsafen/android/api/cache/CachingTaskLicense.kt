package com.valsafen.android.api.cache

import com.valsafen.android.api.source.drm.DRMConfiguration

/** The DRM licence kept with a caching task. */
interface CachingTaskLicense {
    fun renew()
    fun renew(drmConfiguration: DRMConfiguration)
}
