/*
 * Holds seven nullable strings read from snake_case JSON keys: texts for the close, sign-in,
 * restore-purchase and show or hide terms buttons, plus two text-to-speech hints; any of them may
 * be absent.
 */
package com.mirivan.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class LocaleConfig(
    @Json(name = "close_button_text") val closeButtonText: String?,
    @Json(name = "sign_in_button_text") val signInButtonText: String?,
    @Json(name = "restore_purchase_button_text") val restorePurchaseButtonText: String?,
    @Json(name = "purchase_terms_prefix_hint_text_to_speech") val purchaseTermsPrefixHintTextToSpeech: String?,
    @Json(name = "purchase_button_hint_text_to_speech") val purchaseButtonHintTextToSpeech: String?,
    @Json(name = "show_terms_button_text") val showTermsButtonText: String?,
    @Json(name = "hide_terms_button_text") val hideTermsButtonText: String?,
){}
