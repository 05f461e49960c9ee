/*
 * Draws a bitmap scaled to fit the bounds with its aspect ratio kept, centred along the axis with
 * spare room. onBoundsChange sizes the wrapped bitmap and stores the centring offset. draw then
 * shifts the canvas by that offset before the rotate wrapper draws the bitmap.
 */
package com.valsafen.android.internal.ads.theoads.image

import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.RotateDrawable

internal class CenteredBitmapDrawable(private val bitmap: BitmapDrawable) : RotateDrawable() {

    private val offset = PointF()

    init {
        drawable = bitmap
    }

    override fun draw(canvas: Canvas) {

        val dx = offset.x
        val dy = offset.y

        val saveCount = canvas.save()

        canvas.translate(dx, dy)
        try {
            super.draw(canvas)
        } finally {
            canvas.restoreToCount(saveCount)
        }

    }

    override fun onBoundsChange(bounds: Rect) {


        val bw = bounds.width()
        val bh = bounds.height()


        val dw = bitmap.intrinsicWidth
        val dh = bitmap.intrinsicHeight

        // Integer math. For bounds 400x300 and a 200x100 bitmap, rh is 200 and dy is 50. For
        // bounds 400x100 and a 200x200 bitmap, rh is 400, so the else branch gives rw 100 and dx
        // 150.
        val rh = bw * dh / dw
        if (rh <= bh) {

            val dy = (bh - rh) / 2

            // move
            offset.set(0f, dy.toFloat())
            // scale
            bitmap.setBounds(bounds.left, bounds.top, bounds.left + bw, bounds.top + rh)

        } else {

            val rw = (bh * dw / dh).coerceAtMost(bw)

            val dx = (bw - rw) / 2

            // move
            offset.set(dx.toFloat(), 0f)
            // scale
            bitmap.setBounds(bounds.left, bounds.top, bounds.left + rw, bounds.top + bh)

        }

    }
}
