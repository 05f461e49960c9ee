package com.mirivan.paywall

import androidx.annotation.Keep
import Rb.g_2
import Rb.i_2

@Keep
@i_2(generateAdapter = true)
data class PaywallStyleData(

    @g_2(name = "id")
    val id: String?,

    @g_2(name = "body_font_size")
    val bodyFontSize: Float,

    @g_2(name = "body_text_color")
    val bodyTextColor: String,

    @g_2(name = "title_font_size")
    val titleFontSize: Float,

    @g_2(name = "background_color")
    val backgroundColor: String,

    @g_2(name = "sku_button_color")
    val skuButtonColor: String,

    @g_2(name = "sku_button_text_color")
    val skuButtonTextColor: String,

    @g_2(name = "sku_sub_display_text_color")
    val skuSubDisplayTextColor: String,

    @g_2(name = "sku_sub_display_text_shadow_color")
    val skuSubDisplayTextShadowColor: String,

    @g_2(name = "sku_sub_display_text_shadow_radius")
    val skuSubDisplayTextShadowRadius: Float,

    @g_2(name = "terms_link_color")
    val termsLinkColor: String,

    @g_2(name = "title_text_color")
    val titleTextColor: String,

    @g_2(name = "body_shadow_color")
    val bodyShadowColor: String,

    @g_2(name = "body_shadow_radius")
    val bodyShadowRadius: Float,

    @g_2(name = "title_shadow_color")
    val titleShadowColor: String,

    @g_2(name = "title_shadow_radius")
    val titleShadowRadius: Float,

    @g_2(name = "bottom_overlay_color")
    val bottomOverlayColor: String,

    @g_2(name = "bottom_overlay_corner_radius")
    val bottomOverlayCornerRadius: Float,

    @g_2(name = "close_button_font_size")
    val closeButtonFontSize: Float,

    @g_2(name = "close_button_text_color")
    val closeButtonTextColor: String,

    @g_2(name = "close_button_shadow_color")
    val closeButtonShadowColor: String,

    @g_2(name = "close_button_shadow_radius")
    val closeButtonShadowRadius: Float,

    @g_2(name = "signin_button_font_size")
    val signInButtonFontSize: Float,

    @g_2(name = "signin_button_text_color")
    val signInButtonTextColor: String,

    @g_2(name = "signin_button_shadow_color")
    val signInButtonShadowColor: String,

    @g_2(name = "signin_button_shadow_radius")
    val signInButtonShadowRadius: Float,

    @g_2(name = "purchase_terms_font_size")
    val purchaseTermsFontSize: Float,

    @g_2(name = "purchase_terms_text_color")
    val purchaseTermsTextColor: String,

    @g_2(name = "purchase_terms_shadow_color")
    val purchaseTermsShadowColor: String,

    @g_2(name = "purchase_terms_shadow_radius")
    val purchaseTermsShadowRadius: Float,

    @g_2(name = "restore_button_font_size")
    val restoreButtonFontSize: Float,

    @g_2(name = "restore_button_text_color")
    val restoreButtonTextColor: String,

    @g_2(name = "restore_button_shadow_color")
    val restoreButtonShadowColor: String,

    @g_2(name = "restore_button_shadow_radius")
    val restoreButtonShadowRadius: Float,

    @g_2(name = "featured_skus_button_color")
    val featuredSkuButtonColor: String,

    @g_2(name = "featured_skus_button_text_color")
    val featuredSkuButtonTextColor: String
)
