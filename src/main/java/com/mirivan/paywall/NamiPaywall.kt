/*
 * Immutable data class describing one paywall: its identity, text, background image as a decoded
 * bitmap plus phone and tablet URLs, styling, display options, offered SKUs and locale settings.
 */
package com.mirivan.paywall

import android.graphics.Bitmap
import androidx.annotation.Keep
import fonts.FontResource

/**
 * Keep stops code shrinking from removing or renaming the class; id and name implement
 * FontResource's properties.
 */
@Keep
data class NamiPaywall(
    override val id: String,
    override val name: String?,
    val type: String,
    val backgroundImage: Bitmap?,
    val backgroundImageUrlPhone: String?,
    val backgroundImageUrlTablet: String?,
    val title: String?,
    val body: String?,
    val legalCitations: com.mirivan.paywall.LegalCitations?,
    val displayOptions: com.mirivan.paywall.PaywallDisplayOptions,
    val purchaseTerms: String?,
    val extraData: Map<String, Any>?,
    val styleData: com.mirivan.paywall.PaywallStyleData?,
    val namiSkus: List<com.mirivan.paywall.NamiSKU>,
    val localeConfig: com.mirivan.paywall.NamiLocaleConfig,
) : FontResource {
    /**
     * An empty companion object lets other files declare extension functions callable on
     * NamiPaywall itself.
     */
    companion object
}
