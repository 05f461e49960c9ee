/*
 * Lists the seven NamiError reasons a paywall cannot be prepared or shown, and @Keep preserves the
 * constant names.
 */
package com.mirivan.paywall

import androidx.annotation.Keep
import com.mirivan.NamiError

@Keep
public enum class PreparePaywallError : NamiError {
    PAYWALL_DATA_NOT_FOUND,
    PAYWALL_IMAGE_LOAD_FAILED,
    PAYWALL_DATA_NOT_AVAILABLE,
    NO_LIVE_CAMPAIGN,
    PLAY_BILLING_NOT_AVAILABLE,
    ALL_SCREENS_NOT_AVAILABLE,
    SCREEN_ALREADY_OPEN
}
