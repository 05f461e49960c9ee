/*
 * Immutable value holding an overlay's left, right, top and bottom offsets as doubles.
 */
package com.valsafen.android.api.ads.theoads

data class OverlayPosition(val left: Double, val right: Double, val top: Double, val bottom: Double)
