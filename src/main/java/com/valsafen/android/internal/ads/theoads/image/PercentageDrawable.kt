/*
 * Places a wrapped drawable inside a sub-rectangle of its bounds, with each edge given as a
 * percentage of the bounds width or height.
 */
package com.valsafen.android.internal.ads.theoads.image

import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.appcompat.graphics.drawable.DrawableWrapperCompat

internal class PercentageDrawable(
    drawable: Drawable,
    private val left: Double,
    private val top: Double,
    private val right: Double,
    private val bottom: Double
) : DrawableWrapperCompat(drawable) {

    override fun onBoundsChange(bounds: Rect) {

        // Edges are measured from 0,0, not from bounds.left/top. For example, bounds 200x100 with
        // 10, 20, 60, 80 give Rect(20, 20, 120, 80).
        super.onBoundsChange(
            Rect(
                (left / 100 * bounds.width()).toInt(),
                (top / 100 * bounds.height()).toInt(),
                (right / 100 * bounds.width()).toInt(),
                (bottom / 100 * bounds.height()).toInt()
            )
        )

    }

    override fun toString(): String {
        return "PercentageDrawable($left, $top, $right, $bottom)"
    }

}
