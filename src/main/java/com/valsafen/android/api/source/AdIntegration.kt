package com.valsafen.android.api.source

/** The ad integration that plays an ad description. */
enum class AdIntegration { GOOGLE_IMA, THEO_ADS }
