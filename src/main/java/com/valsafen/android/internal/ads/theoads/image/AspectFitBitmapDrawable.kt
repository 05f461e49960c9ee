/*
 * Draws a bitmap scaled to fill the width or the height of its bounds with its aspect ratio kept,
 * and centred along the other axis. onBoundsChange sizes the wrapped bitmap from the top-left
 * corner of the bounds and records the centring offset. draw then shifts the canvas by that offset
 * before the inherited RotateDrawable drawing runs.
 */
package com.valsafen.android.internal.ads.theoads.image

import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.RotateDrawable

internal class AspectFitBitmapDrawable(private val bitmap: BitmapDrawable) : RotateDrawable() {

    private val offset = PointF()

    init {
        setDrawable(bitmap)
    }

    override fun draw(canvas: Canvas) {
        val x = offset.x
        val y = offset.y

        // The translate is undone in finally, so the canvas state is restored even if drawing
        // throws.
        val count = canvas.save()
        canvas.translate(x, y)
        try {
            super.draw(canvas)
        } finally {
            canvas.restoreToCount(count)
        }
    }

    // Fits the bitmap inside the bounds keeping its aspect ratio and centres it.
    override fun onBoundsChange(bounds: Rect) {
        val dw = bounds.width()
        val dh = bounds.height()
        val iw = bitmap.intrinsicWidth
        val ih = bitmap.intrinsicHeight

        // For 300x300 bounds and a 200x100 bitmap, ch = 300*100/200 = 150, which fits, so top =
        // 75.
        val ch = dw * ih / iw

        if (ch <= dh) {
            val top = (dh - ch) / 2

            offset.set(0f, top.toFloat())
            bitmap.setBounds(bounds.left, bounds.top, bounds.left + dw, ch + bounds.top)
        } else {
            val cw = (iw * dh / ih).coerceAtMost(dw)
            val left = (dw - cw) / 2

            offset.set(left.toFloat(), 0f)
            bitmap.setBounds(bounds.left, bounds.top, cw + bounds.left, bounds.top + dh)
        }
    }
}
