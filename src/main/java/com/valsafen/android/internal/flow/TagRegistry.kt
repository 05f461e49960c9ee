package com.valsafen.android.internal.flow

/** The log tags the player's code writes under, which enableAllTags switches on. */
internal object TagRegistry {
    fun allTags(): Set<String> =
        setOf("THEO_HTTP", "THEO_Live", "THEO_Media3", "THEO_MediaDataSource", "THEO_RenderingTarget", "THEO_THEOAds")
}
