package com.valsafen.android.api.source.drm

/** Whether a DRM licence is kept. */
enum class LicenseType {
    TEMPORARY, PERSISTENT
}
