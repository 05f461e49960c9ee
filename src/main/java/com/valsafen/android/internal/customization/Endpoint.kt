/*
 * One playback source: its address, type, weight, protection and target latency.
 */
package com.valsafen.android.internal.customization

internal data class Endpoint(
    val src: String,
    val type: EndpointType,
    val weight: Float,
    val contentProtection: ContentProtectionConfiguration?,
    val targetLatency: Double?
)
