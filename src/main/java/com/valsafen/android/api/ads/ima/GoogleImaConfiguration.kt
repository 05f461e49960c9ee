package com.valsafen.android.api.ads.ima

import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings

/**
 * Configuration for usage of Google IMA ad integration.
 *
 * @param imaSdkSettings [ImaSdkSettings] object to use. If not set, a default object instance is created using [ImaSdkFactory.createImaSdkSettings].
 */
data class GoogleImaConfiguration @JvmOverloads constructor(
    val imaSdkSettings: ImaSdkSettings = ImaSdkFactory.getInstance().createImaSdkSettings()
)
