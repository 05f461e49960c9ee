package com.valsafen.android.internal.ads.ima

import kotlin.jvm.functions.Function0

/**
 * Every call builds a new list that wraps the ad's current companion ads.
 */
internal class CompanionAdsSupplier(private val ad: ImaAdWrapper) : Function0<Any> {

    override fun invoke(): Any {
        return ad.imaAd.companionAds.map { companion -> ImaCompanionAdWrapper(companion) }
    }
}
