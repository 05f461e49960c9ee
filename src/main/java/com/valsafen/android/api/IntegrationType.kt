package com.valsafen.android.api

/** The kind of an integration added to a player. */
enum class IntegrationType {
    CAST, GOOGLE_IMA, GOOGLE_DAI, THEO_ADS, AWS_MEDIATAILOR, ANALYTICS, MEDIA3, MILLICAST, THEO_LIVE
}
