/*
 * Holds the autoplay setting in a Publication's optional customization.
 */
package com.valsafen.android.internal.theolive

internal data class PublicationCustomization(val autoplay: Boolean)
