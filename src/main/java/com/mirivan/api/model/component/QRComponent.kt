package com.mirivan.api.model.component

import androidx.annotation.Keep
import app.nami.ui.ComponentType
import com.squareup.moshi.Json

// The "qrCode" subtype of the SDK's component adapter: the URL to encode and the modules' colour
// (size, fill and border come from the base); written from the renderer's reads.
@Keep
data class QRComponent(
    @Json(name = "url") val url: String? = null,
    @Json(name = "color") val color: String? = null
) : BasePaywallComponent(ComponentType.QR_CODE) {
    override fun uCopy(): BasePaywallComponent = this.copy()
}
