package com.valsafen.android.api.ads.ima

import com.google.ads.interactivemedia.v3.api.AdError
import com.google.ads.interactivemedia.v3.api.AdPodInfo
import com.google.ads.interactivemedia.v3.api.CompanionAd as ImaCompanionAd
import com.google.ads.interactivemedia.v3.api.UniversalAdId as ImaUniversalAdId
import com.valsafen.android.api.ads.AdBreak
import com.valsafen.android.api.ads.CompanionAd
import com.valsafen.android.api.ads.UniversalAdId

/** An IMA error event: the IMA error that caused it. */
interface GoogleImaAdErrorEvent : GoogleImaAdEvent {
    val adError: AdError?
}

/** An ad break of IMA, with IMA's information on its pod. */
interface GoogleImaAdBreak : AdBreak {
    val imaAdPodInfo: AdPodInfo?
}

/** A companion ad of IMA. */
interface GoogleImaCompanionAd : CompanionAd {
    val imaCompanionAd: ImaCompanionAd
}

/** A universal ad id of IMA. */
interface GoogleImaUniversalAdId : UniversalAdId {
    val imaUniversalAdId: ImaUniversalAdId
}
