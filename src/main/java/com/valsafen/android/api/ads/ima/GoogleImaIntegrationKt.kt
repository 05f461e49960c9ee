@file:JvmName("GoogleImaIntegrationKt")

package com.valsafen.android.api.ads.ima

import com.valsafen.android.api.IntegrationType
import com.valsafen.android.api.ads.Ads
import com.valsafen.android.internal.ads2.AdsImpl

/**
 * Returns the [GoogleImaIntegration] instance for this [Ads] instance.
 *
 * @throws IllegalStateException when the Google IMA integration is not available.
 */
val Ads.ima: GoogleImaIntegration
    get() = ((this as AdsImpl).getIntegration(IntegrationType.GOOGLE_IMA)
        ?: throw IllegalStateException("Google IMA integration not available."))
        /**
         * Two failure paths share one message: nothing is registered for GOOGLE_IMA, or what is
         * registered is not a GoogleImaIntegration.
         */
        as? GoogleImaIntegration
        ?: throw IllegalStateException("Google IMA integration not available.")
