@file:JvmName("GoogleDaiIntegrationKt")

package com.valsafen.android.api.ads.dai

import com.valsafen.android.api.IntegrationType
import com.valsafen.android.api.ads.Ads
import com.valsafen.android.internal.ads2.AdsImpl

/**
 * Returns the [GoogleDaiIntegration] instance for this [Ads] instance.
 *
 * @throws IllegalStateException when the Google DAI integration is not available.
 */
val Ads.dai: GoogleDaiIntegration
    get() = ((this as AdsImpl).getIntegration(IntegrationType.GOOGLE_DAI)
        ?: throw IllegalStateException("Google DAI integration not available."))
        /**
         * Two failure paths share one message: nothing is registered for GOOGLE_DAI, or what is
         * registered is not a GoogleDaiIntegration.
         */
        as? GoogleDaiIntegration
        ?: throw IllegalStateException("Google DAI integration not available.")
