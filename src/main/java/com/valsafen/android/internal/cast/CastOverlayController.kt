/*
 * Adds a black full-size FrameLayout as the bottom child of the cast container on show, and
 * removes it on hide. show must run before hide, because hide reads the lateinit overlay.
 */
package com.valsafen.android.internal.cast

import android.graphics.Color
import android.view.ViewGroup
import android.widget.FrameLayout

import app.res.ViewIds

internal class CastOverlayController(private val castContainer: FrameLayout) {
    private lateinit var castOverlay: FrameLayout

    fun hide() {
        castContainer.removeView(castOverlay)
    }

    fun show() {
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        castOverlay = FrameLayout(castContainer.context)
        castOverlay.id = ViewIds.theo_cast_overlay
        castOverlay.layoutParams = params
        castOverlay.setBackgroundColor(Color.BLACK)
        // Index 0 places the overlay behind the container's existing children.
        castContainer.addView(castOverlay, 0)
    }
}
