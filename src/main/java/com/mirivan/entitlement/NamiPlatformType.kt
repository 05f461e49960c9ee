package com.mirivan.entitlement

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Platforms known to the SDK.
 */
@Keep
@JsonClass(generateAdapter = false)
enum class NamiPlatformType {
    /**
     * With generateAdapter false, Moshi's built-in enum adapter uses these constant names.
     */
    OTHER,
    ANDROID,
    APPLE,
    ROKU,
    WEB,
}
