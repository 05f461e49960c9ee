/*
 * Immutable value pair giving an overlay's width and height as doubles.
 */
package com.valsafen.android.api.ads.theoads

data class OverlaySize(val width: Double, val height: Double)
