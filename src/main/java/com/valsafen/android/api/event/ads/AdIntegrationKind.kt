package com.valsafen.android.api.event.ads

/** Which ad integration an ad comes from. */
enum class AdIntegrationKind {
    GOOGLE_IMA, GOOGLE_DAI, THEO_ADS, CUSTOM
}
