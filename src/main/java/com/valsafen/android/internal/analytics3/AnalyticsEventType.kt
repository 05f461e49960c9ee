package com.valsafen.android.internal.analytics3

/** The kinds of analytics events, each with the id its report entry carries. */
enum class AnalyticsEventType(val id: Int) {
    NEW_IMPRESSION(0),
    VALSAFEN_ERROR(1),
    VALSAFEN_INVALID_LICENSE(2),
    THEO_ADS_IMPRESSION(3),
}
