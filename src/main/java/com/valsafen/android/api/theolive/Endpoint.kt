/*
 * Describes one stream endpoint: sources, ad and CDN details, weight, priority, protection and a
 * mutable target latency.
 */
package com.valsafen.android.api.theolive

public data class Endpoint(
    val hespSrc: String?,
    val hlsSrc: String?,
    val adSrc: String?,
    val daiAssetKey: String?,
    val cdn: String?,
    val weight: Int,
    val priority: Int,
    val contentProtection: ContentProtectionConfiguration?,
    var targetLatency: Double?,
)
