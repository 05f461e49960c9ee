package com.mirivan.paywall

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import androidx.annotation.Keep

/**
 * Container class for localized legal terms.
 */
@Keep
@JsonClass(generateAdapter = true)
data class LegalCitations(
    @Json(name = "id") val id: String?,
    @Json(name = "tos_text") val tosText: String?,              // Terms of Service link anchor text, linking to tos_url
    @Json(name = "tos_url") val tosUrl: String?,                // Terms of Service URL
    @Json(name = "privacy_text") val privacyText: String?,      // Privacy Policy link anchor text, linking to privacy_url
    @Json(name = "privacy_url") val privacyUrl: String?,        // Privacy Policy URL
    @Json(name = "language") val language: String?,
    @Json(name = "clickwrap_text") val clickWrapText: String?,
)
