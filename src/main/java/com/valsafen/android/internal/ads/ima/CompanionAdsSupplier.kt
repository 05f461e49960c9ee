/*
 * On each call, builds a new list that wraps every companion ad of the wrapped IMA ad.
 */
package com.valsafen.android.internal.ads.ima

import com.valsafen.android.api.ads.CompanionAd

internal class CompanionAdsSupplier(private val ad: ImaAdWrapper) : Function0<List<CompanionAd>> {

    override fun invoke(): List<CompanionAd> {
        return ad.imaAd.companionAds.map { companion -> ImaCompanionAdWrapper(companion) }
    }
}
