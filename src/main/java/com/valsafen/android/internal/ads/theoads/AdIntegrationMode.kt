package com.valsafen.android.internal.ads.theoads

/** How an interstitial's ad plays: a DAI pod through IMA, or its own media on the ad player. */
internal enum class AdIntegrationMode { GOOGLE_DAI, SIMPLE }
