package com.mirivan.api.model.component

import androidx.annotation.Keep
import app.nami.ui.ComponentType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// The "qrCode" subtype the SDK's component adapter registers, written from the renderer that draws it
// (paywall/form/QrCodeComponent.kt): the encoded url and the module colour; size, fill and border are the base's.
@Keep
@JsonClass(generateAdapter = true)
data class QRComponent(
    @Json(name = "url")
    val url: String,
    @Json(name = "color")
    val color: String?,
) : BasePaywallComponent(ComponentType.QR_CODE) {
    override fun uCopy(): BasePaywallComponent = this.copy()
}
