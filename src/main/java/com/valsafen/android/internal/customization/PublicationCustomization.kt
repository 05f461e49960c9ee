/*
 * Carries a single autoplay flag as an immutable value with data-class equality.
 */
package com.valsafen.android.internal.customization

data class PublicationCustomization(
    val autoplay: Boolean
)
