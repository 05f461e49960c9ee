package com.mirivan.paywall

import Rb.i_2
import androidx.annotation.Keep

@i_2(generateAdapter = false)
@Keep
enum class NamiPurchaseSource {
    CAMPAIGN,
    MARKETPLACE,
    UNKNOWN
}
