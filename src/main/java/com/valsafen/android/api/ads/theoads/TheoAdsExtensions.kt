/*
 * Adds a theoAds property to Player that looks up the THEO_ADS integration and throws
 * IllegalStateException when it is absent. JvmName sets the Java facade class name.
 */
@file:JvmName("TheoAdsIntegrationKt")

package com.valsafen.android.api.ads.theoads

import com.valsafen.android.api.IntegrationType
import com.valsafen.android.api.player.Player
import com.valsafen.android.internal.contentplayer.InternalPlayer

/**
 * The cast to InternalPlayer is unchecked, so a non-internal Player fails with ClassCastException
 * instead.
 */
val Player.theoAds: TheoAdsIntegration
    get() = (this as InternalPlayer).getIntegration(IntegrationType.THEO_ADS) as? TheoAdsIntegration
            ?: throw IllegalStateException("THEOads integration not available.")
