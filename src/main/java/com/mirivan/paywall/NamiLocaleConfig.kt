/*
 * Groups seven non-null strings: button labels for close, sign-in, restore and terms toggling,
 * plus two text-to-speech hints.
 */
package com.mirivan.paywall

import androidx.annotation.Keep

@Keep
data class NamiLocaleConfig(
    val closeButtonText: String,
    val signInButtonText: String,
    val restorePurchaseButtonText: String,
    val purchaseTermsPrefixHintTextToSpeech: String,
    val purchaseButtonHintTextToSpeech: String,
    val showTermsButtonText: String,
    val hideTermsButtonText: String
)
