/*
 * Video details for a paywall event; the three flags are required and every other field may be
 * null.
 */
package com.mirivan.paywall.model

import androidx.annotation.Keep

@Keep
data class NamiPaywallEventVideoMetadata(
    val id: String?,
    val name: String?,
    val url: String?,
    val loopVideo: Boolean,
    val muteByDefault: Boolean,
    val autoplayVideo: Boolean,
    val contentTimecode: Double?,
    val contentDuration: Double?,
)
