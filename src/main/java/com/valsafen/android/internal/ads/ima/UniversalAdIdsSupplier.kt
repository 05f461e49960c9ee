/*
 * On each call, wraps every universal ad id of the IMA ad in a new list.
 */
package com.valsafen.android.internal.ads.ima

import com.valsafen.android.api.ads.UniversalAdId

internal class UniversalAdIdsSupplier(private val ad: ImaAdWrapper) : Function0<List<UniversalAdId>> {

    override fun invoke(): List<UniversalAdId> {
        return ad.imaAd.universalAdIds.map { id -> ImaUniversalAdIdWrapper(id) }
    }
}
